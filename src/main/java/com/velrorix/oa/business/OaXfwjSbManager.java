package com.velrorix.oa.business;

import com.velrorix.oa.entity.OaXfwjSb;

/**
 * Service contract for OaXfwjSb records (下发文件接收部门).
 */
public interface OaXfwjSbManager
{
	public OaXfwjSb findByID(String id);

	public void update(OaXfwjSb xfwjsb);

	public boolean isExist(String xfwjid, String deptid);
}
