-- Approval items (审批项) of templates and the form fields (sys_form_field.fieldid) each item may write.
create table oa_spx (
  spxid varchar(32) not null,
  templateid varchar(32),
  spx_name varchar(255),
  nrow int,
  fc smallint default 0,
  primary key (spxid)
) engine=InnoDB default charset=utf8mb4;

create table oa_spx_fd (
  spxid varchar(32) not null,
  fieldid varchar(32) not null,
  primary key (spxid, fieldid)
) engine=InnoDB default charset=utf8mb4;
