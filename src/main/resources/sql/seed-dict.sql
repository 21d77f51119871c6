-- Base dictionaries and customers (com.velrorix.base.pub): their menu entries under 10 and the administrators' rights on them.
set names utf8mb4;

insert into bd_func (funcid, fu_code, fu_name, fu_prog, fu_gif, fu_litgif, fu_level, fu_end, fu_topmenu, fu_type, fu_type2, fu_system,
  fu_authorize, fu_win, fu_width, fu_height, fu_flowbz, fu_tops, fu_pnbz, fu_ctledit, mis, fc, dr, ts) values
  ('FDICT00', '10',   '基础档案',       '', '', '',                          1, 0, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FDICT01', '1001', '地区分类',       '/bdArea.do?method=list', '', '',     2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FDICT02', '1002', '业务类型',       '/bdBusimode.do?method=list', '', '', 2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FDICT03', '1003', '经济类型',       '/bdEconomy.do?method=list', '', '',  2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FDICT04', '1004', '费用类型',       '/bdFytype.do?method=list', '', '',   2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FDICT05', '1005', '合同类型',       '/bdHttype.do?method=list', '', '',   2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FDICT06', '1006', '收付方式',       '/bdPaymode.do?method=list', '', '',  2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FDICT07', '1007', '行业类型',       '/bdTrade.do?method=list', '', '',    2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FDICT08', '1008', '休假、加班设置', '/bdXxrset.do?method=list', '', '',   2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now()),
  ('FDICT09', '1009', '客商档案',       '/bdCustdoc.do?method=list', '', '',  2, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, now());

insert into bd_groupqx (groupqxid, groupid, funcid, qxread, qxwrite, qxprint, qxdownload, qxman, mis)
  select concat('QX', funcid), 'G01', funcid, 1, 1, 1, 1, 1, 0 from bd_func where funcid like 'FDICT%';
