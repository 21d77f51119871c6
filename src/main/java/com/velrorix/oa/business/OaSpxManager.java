package com.velrorix.oa.business;

import java.util.List;

/**
 * Service contract for approval items (审批项) of templates.
 */
public interface OaSpxManager
{
	public List getUsedListByTemplate(String templateid);

	/**
	 * Elements are TempTjhz whose tjpkcode is the fieldid of a form field the item may edit.
	 */
	public List getSpxRightList(String spxid);
}
