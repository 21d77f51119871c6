package com.velrorix.oa.business;

import java.util.List;

/**
 * Service contract for OaMblbFd records (模板类别字段).
 */
public interface OaMblbFdManager
{
	public List getUsedByMblb(String mblbid);
}
