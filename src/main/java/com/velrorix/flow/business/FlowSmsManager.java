package com.velrorix.flow.business;

import com.velrorix.util.PageObject;

import java.util.List;

/**
 * Service for the FlowSms queue of messages waiting to be sent.
 */
public interface FlowSmsManager {

	public List getMessageList(String userid, String keyword, PageObject page);

	public void delete(String smsid);
}
