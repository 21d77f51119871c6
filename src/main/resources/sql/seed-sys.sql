-- System definition (com.velrorix.sys): its menu entries under 14 and the administrators' rights on them.
set names utf8mb4;

insert into bd_func (funcid, fu_code, fu_name, fu_prog, fu_gif, fu_litgif, fu_level, fu_end, fu_topmenu, fu_type, fu_type2, fu_system,
  fu_authorize, fu_win, fu_width, fu_height, fu_flowbz, fu_tops, fu_pnbz, fu_ctledit, mis, fc, dr, ts) values
  ('FSYS00', '14',   '系统定义',     '', '', '',                                  1, 0, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FSYS01', '1401', '数据表',       '/sysTable.do?method=list', '', '',          2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FSYS02', '1402', '表单与报表',   '/SysFormDir.do?method=list', '', '',        2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FSYS03', '1403', '自定义档案',   '/sysDefDir.do?method=list', '', '',         2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FSYS04', '1404', '单据编号规则', '/sysBillrole.do?method=list', '', '',       2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FSYS05', '1405', '问题/建议反馈', '/sysErrrpt.do?method=main', '', '',        2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FSYS06', '1406', '问题/建议处理', '/sysErrrpt.do?method=list', '', '',        2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FSYS07', '1407', '单点登录帐号', '/SysJoinmis.do?method=list&misid=0', '', '', 2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FSYS08', '1408', '结账日',       '/SysJzr.do?method=list&mis=0', '', '',      2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FSYS09', '1409', '界面设计',     '/SysUi.do?method=list&uiType=0', '', '',    2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now());

insert into bd_groupqx (groupqxid, groupid, funcid, qxread, qxwrite, qxprint, qxdownload, qxman, mis)
  select concat('QX', funcid), 'G01', funcid, 1, 1, 1, 1, 1, 0 from bd_func where funcid like 'FSYS%';

-- Base-data lists for fields of type B: one type-9 dictionary per list baseManager serves, named by its script.
insert into sys_def_dir (defdirid, dir_code, dir_name, dir_jsname, dir_type, fc, dr, ts) values
  ('DIRB01', 'B01', '地区分类', 'refArea', 9, 0, 0, now()),
  ('DIRB02', 'B02', '行业类型', 'refTrade', 9, 0, 0, now()),
  ('DIRB03', 'B03', '经济类型', 'refEconomy', 9, 0, 0, now()),
  ('DIRB04', 'B04', '业务类型', 'refBusimode', 9, 0, 0, now()),
  ('DIRB05', 'B05', '费用类型', 'refFytype', 9, 0, 0, now()),
  ('DIRB06', 'B06', '合同类型', 'refHttype', 9, 0, 0, now()),
  ('DIRB07', 'B07', '收付方式', 'refPaymode', 9, 0, 0, now()),
  ('DIRB08', 'B08', '单位', 'refCorp', 9, 0, 0, now()),
  ('DIRB09', 'B09', '部门', 'refDept', 9, 0, 0, now()),
  ('DIRB10', 'B10', '人员', 'refUser', 9, 0, 0, now()),
  ('DIRB11', 'B11', '会议室', 'refHyhouse', 9, 0, 0, now()),
  ('DIRB12', 'B12', '会议类别', 'refHylb', 9, 0, 0, now()),
  ('DIRB13', 'B13', '报表类型', 'refRpttype', 9, 0, 0, now()),
  ('DIRB14', 'B14', '收文类别', 'refSwlb', 9, 0, 0, now()),
  ('DIRB15', 'B15', '文件缓急', 'refWjhj', 9, 0, 0, now()),
  ('DIRB16', 'B16', '文件密级', 'refWjmj', 9, 0, 0, now()),
  ('DIRB17', 'B17', '文件类型', 'refWjtype', 9, 0, 0, now());
