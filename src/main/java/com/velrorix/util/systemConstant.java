/*
 * Collects shared constants: module codes, function codes, workflow node IDs, operation flags and
 * flow states, task types, page sizes, decimal scales and user-facing messages. All are static
 * final primitives or Strings with constant initializers, so javac inlines them into callers, and
 * changing a value needs those callers recompiled.
 */
package com.velrorix.util;

/**
 * 定义系统常用的一些常量 
 *
 */
public class systemConstant {
	
	//模块定义
	public static final short MIS_OA = 0;
	/**
	 * Module codes are not contiguous (0, 1, 2, 50, 51, 70, 80, 88, 99), so they cannot be treated
	 * as a range.
	 */
	public static final short MIS_BGYW = 1;
	public static final short MIS_HTGL = 2;
	public static final short MIS_SCGL = 50;
	public static final short MIS_AQGL = 51;
	public static final short MIS_ZLGL = 70;
	public static final short MIS_SBGL = 80;
	public static final short MIS_NDCX = 88;
	public static final short MIS_SYS = 99;
	
	/** 版式在哪里保存**/
	public static final short PHOFFICE = 1; //版式文件保存在数据库 拍痕方式
	public static final short MSOFFICE = 0; //版式文件保存在物理路径上  imageview方式
	
	/** 功能编号定义**/
	public static final String FUNC_SWDJ = "00030101";
	public static final String FUNC_GZBG_GR = "00020210";
	public static final String FUNC_GZBG_BM = "00020211";
	public static final String FUNC_GZBG_DW = "00020212";
	
	//组织架构   工作计划维护
	public static final String FUNC_GZJH_BMJHWH = "00013302";
	public static final String FUNC_GZJH_DWJHWH = "00013303";
	
	//组织架构   工作计划查询
	public static final String FUNC_GZJH_YGJHCX = "00013304";
	public static final String FUNC_GZJH_BMJHCX = "00013305";
	public static final String FUNC_GZJH_GBMJHCX = "00013306";
	public static final String FUNC_GZJH_BMNDJHCX = "00013308";
	public static final String FUNC_GZJH_DWJHCX = "00013310";
	
	/** 环节操作代码**/
	public static final String ACTNAME_SPDJ = "SPDJ";
	public static final String ACTNAME_NBYJ = "NBYJ";
	public static final String ACTNAME_SWCB = "SWCB";
	public static final String ACTNAME_BZTC = "BZTC";
	public static final String ACTNAME_SWCY = "SWCY";
	public static final String ACTNAME_FWQG = "FWQG";

	/**会议纪要表单编码**/
	public static final String FORMDIR_CHRYHZ="SYSHY001";
	
	/** 模版类别**/
	// 类别=sys001  public.oa_bd_dataitem  表单 是OA处理程序的程序名
	// 类别=sys002  public.oa_bd_dataitem  日报出口程序名
    public static final String MBLB_OA = "sys001";
	public static final String MBLB_NEWS = "sys002";
	
	// 类别=zl001 "OA流程节点处理程序"  public.oa_bd_dataitem 是否自动送下一节点 0已处理 1未处理
	public static final String MBLB_ZL_CHECK ="zl001";
	
	/** 流程配置中模版是否需要印章**/
	public static final short TEMPLATE_NORMAL = 0;
	public static final short TEMPLATE_SW = 1;
	public static final short TEMPLATE_FW = 2;
	
	/** OPRFLAG **/
	public static final short OPRFLAG_NOSEND= 1; //起草
	/**
	 * Operation flags run from 1 to 9 and then jump to 80, 99 and 100, so a field holding them
	 * needs more than one digit.
	 */
	public static final short OPRFLAG_SEND = 2; /// 发送
	public static final short OPRFLAG_NB   = 3;	// 内部校对（只添加了针对收文分发内部的校对节点）
	public static final short OPRFLAG_SPZ  = 4;//待审批
	public static final short OPRFLAG_YFF = 5; /// 分发	 
	public static final short OPRFLAG_TH   =6; /// 退回
	public static final short OPRFLAG_WJBJ = 7; /// 文件办结
	public static final short OPRFLAG_WTG =8; /// 未通过
	public static final short OPRFLAG_SPWB =9; /// 已处理
	public static final short OPRFLAG_BNWB =80; /// 不能 唯办
	public static final short OPRFLAG_GD =99;   /// 签阅
    public static final short OPRFLAG_SH =100;


    public static final short CORP_TYPE_NORMAL = 1;
    public static final short CORP_TYPE_FACTORY = 6;

    public static final String START_NODEID = "node_0";
	public static final String END_NODEID = "node_99999";
	
	public static final int FLOW_STAT_END = 99;
	/**
	 * Error states occupy 40 to 49, with 41 between them. FLOW_STAT_END (99) lies above that span,
	 * and NORMAL (1) and BACK (0) lie below it.
	 */
	public static final int FLOW_STAT_ERR_START = 40;
	public static final int FLOW_STAT_ERR_NODE = 41;
	public static final int FLOW_STAT_ERR_END = 49;
	public static final int FLOW_STAT_NORMAL = 1;
	public static final int FLOW_STAT_BACK = 0;
	

    /** 备份任务类型。 **/
	public static final short  TASK_GW =199;
	/**
	 * Backup task types (1, 2, 3, 5, 6, 199, 200) and the custom types 100 to 102 below share one
	 * short range without overlapping.
	 */
	public static final short  TASK_DBSX = 200;
	public static final short  TASK_SP = 1;
	public static final short  TASK_SW = 2;
	public static final short  TASK_FW = 3; 
	public static final short  TASK_SWGD = 5;
	public static final short  TASK_FWGD = 6;	
	
	/** 自定义任务类型。 **/
	public static final short  TASK_XFWJDY = 100;	
	//系备文件抄送任务
	public static final short  TASK_SBWJDS = 101;	

	/** 大预化验监狱自定任务。 **/
	public static final short  TASK_DYHYJY = 102;

    /** 文件类型，- 化验监督表。	 **/
	public static final String WJTYPE_HYJY = "13";

	public static final int PAGE_SIZE_MAX = 500000;
	public static final int PAGE_SIZE_MESS = 50;  //最新消息
	public static final int PAGE_SIZE_BASE = 20;
	
	public static final int SCALE_NUM = 6; 
	public static final int SCALE_DJ = 4;

	//前台提供 
	public static final String MESS_FLAG_CHG = "单据当前状态不允许进行该操作，其他人员可能对单据进行了有关操作，导致单据状态发生变化，请您刷新窗口数据！";
	public static final String MESS_NOEXIST = "单据已不存在，请您刷新窗口数据！";
	public static final String MESS_NOTAG = "记录为空，或未选定记录！";
	public static final String MESS_MUOPR = "并发操作，您刚才提交的事务系统未予接受，请您重试！";


}
