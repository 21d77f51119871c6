package com.velrorix.flow.business;

import com.velrorix.flow.entity.FlowSmsHis;

/**
 * Service for FlowSmsHis records, the log of sent messages.
 */
public interface FlowSmsHisManager {

	public void update(FlowSmsHis sms);
}
