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
