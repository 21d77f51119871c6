package com.velrorix.flow.business;

import com.velrorix.flow.entity.FlowDir;
import com.velrorix.oa.entity.OaFlowFile;

/**
 * Service for FlowDir records (flow definitions); flowRestart rebuilds the pending tasks of a
 * document whose flow has stopped.
 */
public interface FlowDirManager {

	public FlowDir findByID(String flowdirid);

	public void flowRestart(OaFlowFile file, String fileid, String nodeid) throws Exception;
}
