-- Internal mail: its menu entry (the mail frame page) for the administrators' group, and the administrator's
-- mailbox size (bd_user.us_mailsize, MB; with 0 every mail to the administrator is refused as "mailbox full").
set names utf8mb4;

insert into bd_func (funcid, fu_code, fu_name, fu_prog, fu_gif, fu_litgif, fu_level, fu_end, fu_topmenu, fu_type, fu_type2, fu_system,
  fu_authorize, fu_win, fu_width, fu_height, fu_flowbz, fu_tops, fu_pnbz, fu_ctledit, mis, fc, dr, ts) values
  ('FMAIL00', '13',   '内部邮件', '', '', '',                         1, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, now()),
  ('FMAIL01', '1301', '我的邮箱', '/jsp/mail/mail_main.jsp', '', '',  2, 1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, now());

insert into bd_groupqx (groupqxid, groupid, funcid, qxread, qxwrite, qxprint, qxdownload, qxman, mis)
  select concat('QX', funcid), 'G01', funcid, 1, 1, 1, 1, 1, 0 from bd_func where funcid like 'FMAIL%';

update bd_user set us_mailsize = 20 where userid = 'U01';
