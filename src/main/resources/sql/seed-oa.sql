-- News columns (bd_func rows with fu_type2=0) and the news menu entries; the administrators' group gets every right on them.
set names utf8mb4;

insert into bd_func (funcid, fu_code, fu_name, fu_prog, fu_gif, fu_litgif, fu_level, fu_end, fu_topmenu, fu_type, fu_type2, fu_system,
  fu_authorize, fu_win, fu_width, fu_height, fu_flowbz, fu_tops, fu_pnbz, fu_ctledit, mis, fc, dr, ts) values
  ('F05',   '05',   '信息中心', '', '', '',                                        1, 0, 1, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, now()),
  ('F0501', '0501', '通知公告', '/oaNews.do?method=seelist&fucode=0501', '', '',    2, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 3, 1, 0, 0, 0, 0, now()),
  ('F0502', '0502', '公司新闻', '/oaNews.do?method=seelist&fucode=0502', '', '',    2, 1, 1, 1, 0, 0, 1, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, now()),
  ('F0503', '0503', '部门信息', '/oaNews.do?method=seelist&fucode=0503', '', '',    2, 1, 1, 2, 0, 0, 1, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, now()),
  ('F0591', '0591', '发布信息', '/oaNews.do?method=add', '', '',                    2, 1, 1, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, now()),
  ('F0592', '0592', '我的信息', '/oaNews.do?method=whown', '', '',                  2, 1, 1, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, now()),
  ('F0593', '0593', '信息搜索', '/oaNews.do?method=search&key=newsHead', '', '',    2, 1, 1, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, now()),
  ('F0594', '0594', '收文方案', '/oaScheme.do?method=edit', '', '',                 2, 1, 1, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, now());

insert into bd_groupqx (groupqxid, groupid, funcid, qxread, qxwrite, qxprint, qxdownload, qxman, mis)
  select concat('QX', funcid), 'G01', funcid, 1, 1, 1, 1, 1, 0 from bd_func where fu_code like '05%';

-- Template category of the news templates (OaNewsAction, BdFuncManagerImpl); a filed document updates the table it names.
insert into oa_mblb (mblbid, lb_func) values ('sys002', 'oa_news');
