-- Seed data: what a first sign-in and the menu need.
set names utf8mb4;

-- system (mis 0), one company, one department, one role
insert into sys_mis (mis, mis_name, fc) values (0, '系统平台', 0);
insert into bd_corp (corpid, co_code, co_name, basecode, co_add, co_post, co_dh, co_cz, co_jgdm, pk_erp, co_end, co_level,
  gd_sw, gd_fw, is_group, co_pro, co_real, fc, dr, ts)
  values ('C01', '01', '总公司', '01', '', '', '', '', '', '', 1, 1, 0, 0, 0, 0, 0, 0, 0, now());
insert into bd_dept (deptid, corpid, de_code, basecode, de_name, de_add, de_post, de_tsdh, de_fwdh, dispname1, dispname2,
  de_zzsm, pk_erp, de_zn, de_swright, gd_sw, gd_fw, de_end, de_level, de_type, de_real, is_group, fc, dr, ts)
  values ('D01', 'C01', '01', '01', '办公室', '', '', '', '', '办公室', '总公司/办公室', '', '', 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, now());
insert into bd_role (roleid, ro_code, ro_name, ro_smsdisplay, fc, dr, ts) values ('R01', '01', '系统管理员', 0, 0, 0, now());

-- administrator admin / admin123 (us_pass = md5 hex)
insert into bd_user (userid, deptid, roleid, us_code, us_name, us_pass, us_psn, us_dh, us_sms, us_xb, us_zzdh, us_sfzh,
  us_email, us_add, us_post, us_css, us_menuform, us_mailsize, pop3_zh, pop3_passwd, fc, dr, ts)
  values ('U01', 'D01', 'R01', 'admin', '系统管理员', '0192023a7bbd73250516f069df18b500', 0, '', '', '', '', '', '', '', '', '',
  1, 0, '', '', 0, 0, now());

-- menu: 09 system administration and its program entries (fu_type2=1, granted by rights; mis 0, preset)
insert into bd_func (funcid, fu_code, fu_name, fu_prog, fu_gif, fu_litgif, fu_level, fu_end, fu_topmenu, fu_type, fu_type2, fu_system,
  fu_authorize, fu_win, fu_width, fu_height, fu_flowbz, fu_tops, fu_pnbz, fu_ctledit, mis, fc, dr, ts) values
  ('F09',   '09',   '系统管理',   '', '', '',                              1, 0, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0901', '0901', '公司档案',   '/bdCorp.do?method=list', '', '',        2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0902', '0902', '部门档案',   '/bdDept.do?method=list', '', '',        2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0903', '0903', '职务档案',   '/bdRole.do?method=list', '', '',        2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0904', '0904', '用户管理',   '/bdUser.do?method=baslist', '', '',     2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0905', '0905', '用户组及权限', '/bdGroup.do?method=list', '', '',     2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0906', '0906', '功能菜单',   '/bdFunc.do?method=list', '', '',        2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0907', '0907', '系统日志',   '/bdLog.do?method=seeall', '', '',       2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0908', '0908', '我的日志',   '/bdLog.do?method=seeown', '', '',       2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0909', '0909', '通讯录',     '/bdUser.do?method=txfscx', '', '',      2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0910', '0910', '通讯维护',   '/bdDept.do?method=txfswh', '', '',      2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0911', '0911', '个人资料',   '/bdUser.do?method=editown', '', '',     2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0912', '0912', '修改密码',   '/bdUser.do?method=editpasswd', '', '',  2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('F0913', '0913', '系统初始化', '/sysInit.do?method=init', '', '',       2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now());

-- the home page: SysUi setdefault writes the chosen design into this item's program, main.jsp shows it (no rights, no menu)
insert into bd_func (funcid, fu_code, fu_name, fu_prog, fu_gif, fu_litgif, fu_level, fu_end, fu_topmenu, fu_type, fu_type2, fu_system,
  fu_authorize, fu_win, fu_width, fu_height, fu_flowbz, fu_tops, fu_pnbz, fu_ctledit, mis, fc, dr, ts) values
  ('F0001', '0001', '首页', '/jsp/oa/oa_main.jsp', '', '',                  2, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now());

-- group of administrators with every right on these entries; admin is its member and may operate company and department
insert into bd_group (groupid, grp_code, grp_name, corpid, grp_own, mis, fc, dr, ts) values ('G01', '01', '系统管理员组', 'C01', 0, 0, 0, 0, now());
insert into bd_usgroup (usgroupid, userid, groupid) values ('UG01', 'U01', 'G01');
insert into bd_groupqx (groupqxid, groupid, funcid, qxread, qxwrite, qxprint, qxdownload, qxman, mis)
  select concat('QX', funcid), 'G01', funcid, 1, 1, 1, 1, 1, 0 from bd_func where fu_code like '09%';
insert into bd_uscorp (uscorpid, userid, corpid, mis) values ('UC01', 'U01', 'C01', 0);
insert into bd_usdept (usdeptid, userid, deptid, mis) values ('UD01', 'U01', 'D01', 0);
