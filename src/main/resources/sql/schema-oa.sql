-- Tables of the portal lists whose managers only the portal page (oaManager) calls.
create table oa_workreport (
  workreportid varchar(32) not null,
  userid varchar(32),
  wr_title varchar(255),
  wr_text text,
  wr_date datetime,
  primary key (workreportid)
) engine=InnoDB default charset=utf8mb4;

create table oa_workplan (
  planid varchar(32) not null,
  userid varchar(32),
  wp_title varchar(255),
  wp_startdate datetime,
  wp_enddate datetime,
  primary key (planid)
) engine=InnoDB default charset=utf8mb4;

create table oa_workplan_b (
  planbid varchar(32) not null,
  planid varchar(32),
  nrow int,
  wpb_text varchar(255),
  primary key (planbid)
) engine=InnoDB default charset=utf8mb4;

create table oa_ccgl (
  ccglid varchar(32) not null,
  userid varchar(32),
  cc_place varchar(255),
  cc_reason varchar(255),
  cc_startdate datetime,
  cc_enddate datetime,
  primary key (ccglid)
) engine=InnoDB default charset=utf8mb4;

create table oa_rc_h (
  rchid varchar(32) not null,
  userid varchar(32),
  rc_date datetime,
  rc_title varchar(255),
  rc_share smallint,
  primary key (rchid)
) engine=InnoDB default charset=utf8mb4;

create table hy_basedoc (
  hyid varchar(32) not null,
  hy_name varchar(255),
  hy_place varchar(255),
  hy_date datetime,
  hy_users text,
  userid varchar(32),
  primary key (hyid)
) engine=InnoDB default charset=utf8mb4;
