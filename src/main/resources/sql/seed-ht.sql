-- Seed data of contract management (mis 2): its menu, the administrator's rights on it, and the
-- registry rows of the approval data table def_ht_data.
set names utf8mb4;

insert ignore into sys_mis (mis, mis_name, fc) values (2, '合同管理', 0);

-- menu: 12 contract management
insert into bd_func (funcid, fu_code, fu_name, fu_prog, fu_gif, fu_litgif, fu_level, fu_end, fu_topmenu, fu_type, fu_type2, fu_system,
  fu_authorize, fu_win, fu_width, fu_height, fu_flowbz, fu_tops, fu_pnbz, fu_ctledit, mis, fc, dr, ts) values
  ('FHT00', '12',   '合同管理',   '', '', '',                                  1, 0, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, now()),
  ('FHT01', '1201', '合同台帐',   '/htHtbasedoc.do?method=tzwh', '', '',       2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, now()),
  ('FHT02', '1202', '收发货验收', '/htHtbasedoc.do?method=dhys', '', '',       2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, now()),
  ('FHT03', '1203', '合同结算',   '/htHtbasedoc.do?method=jsqk', '', '',       2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, now()),
  ('FHT04', '1204', '跟踪授权',   '/htHtbasedoc.do?method=gzsq', '', '',       2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, now()),
  ('FHT05', '1205', '合同查询',   '/htHtbasedoc.do?method=query', '', '',      2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, now()),
  ('FHT06', '1206', '异常合同',   '/htHtbasedoc.do?method=ychtcx', '', '',     2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, now()),
  ('FHT07', '1207', '统计汇总',   '/htHtbasedoc.do?method=input_tj', '', '',   2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, now());

-- the administrators' group may use these entries; admin may work on the company and department in mis 2
insert into bd_groupqx (groupqxid, groupid, funcid, qxread, qxwrite, qxprint, qxdownload, qxman, mis)
  select concat('QX', funcid), 'G01', funcid, 1, 1, 1, 1, 1, 2 from bd_func where funcid like 'FHT%';
insert into bd_uscorp (uscorpid, userid, corpid, mis) values ('UCHT01', 'U01', 'C01', 2);
insert into bd_usdept (usdeptid, userid, deptid, mis) values ('UDHT01', 'U01', 'D01', 2);

-- registry of the user table def_ht_data (read by /htHtbasedoc.do?method=gethtspbxml)
insert into sys_table (tableid, ta_name, ta_code, ta_table, ta_bz, ismain, main_tableid, ta_system, fc, dr, ts, ta_lb, userid)
  values ('SYSHTDATA', '合同审批数据', 'def_ht_data', 'def_ht_data', '', 1, '', 1, 0, 0, now(), 0, 'U01');
insert into sys_field (fieldid, tableid, fd_name, fd_note, fd_type, defdirid, fd_len, fd_dec, fd_bz, fd_system, fc, dr, fd_crefs, ts) values
  ('SYSHTDATA01', 'SYSHTDATA', 'ht_code',  '合同编号', 'C', null, 50,  0, '', 1, 0, 0, 1, now()),
  ('SYSHTDATA02', 'SYSHTDATA', 'ht_name',  '合同名称', 'C', null, 200, 0, '', 1, 0, 0, 1, now()),
  ('SYSHTDATA03', 'SYSHTDATA', 'ht_money', '合同金额', 'N', null, 18,  2, '', 1, 0, 0, 1, now()),
  ('SYSHTDATA04', 'SYSHTDATA', 'ht_cbr',   '承办人',   'C', null, 50,  0, '', 1, 0, 0, 1, now()),
  ('SYSHTDATA05', 'SYSHTDATA', 'ht_date',  '签订日期', 'D', null, 8,   0, '', 1, 0, 0, 1, now()),
  ('SYSHTDATA06', 'SYSHTDATA', 'ht_type',  '合同类型', 'B', null, 20,  0, '', 1, 0, 0, 1, now()),
  ('SYSHTDATA07', 'SYSHTDATA', 'ht_lxqx',  '履行期限', 'C', null, 100, 0, '', 1, 0, 0, 1, now()),
  ('SYSHTDATA08', 'SYSHTDATA', 'ht_bz',    '备注',     'C', null, 500, 0, '', 1, 0, 0, 1, now());
