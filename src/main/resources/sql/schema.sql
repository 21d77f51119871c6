-- Schema of the program database (MariaDB). Tables come with the mappings of each part.
-- Tables of the Hibernate mappings (generated from the *.hbm.xml files, without foreign keys).

create table bd_area (
    areaid varchar(32) not null,
    ar_code varchar(255),
    ar_name varchar(255),
    ar_end smallint,
    ar_level smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    primary key (areaid)
) engine=InnoDB default charset=utf8mb4;

create table bd_busimode (
    busimodeid varchar(32) not null,
    bu_code varchar(255),
    bu_name varchar(255),
    bu_end smallint,
    bu_level smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    primary key (busimodeid)
) engine=InnoDB default charset=utf8mb4;

create table bd_corp (
    corpid varchar(32) not null,
    co_code varchar(255),
    co_name varchar(255),
    basecode varchar(255),
    co_add varchar(255),
    co_post varchar(255),
    co_dh varchar(255),
    co_cz varchar(255),
    gd_sw smallint,
    gd_fw smallint,
    co_end smallint,
    co_level smallint,
    dr smallint,
    fc smallint,
    ts datetime,
    is_group smallint,
    co_jgdm varchar(255),
    co_pro smallint,
    co_real smallint,
    pk_erp varchar(255),
    leaderid varchar(32),
    primary key (corpid)
) engine=InnoDB default charset=utf8mb4;

create table bd_custdoc (
    custdocid varchar(32) not null,
    cu_code varchar(255),
    cu_name varchar(255),
    cu_jc varchar(255),
    tradeid varchar(32),
    areaid varchar(32),
    economyid varchar(32),
    corpid varchar(32),
    cu_nsdjh varchar(255),
    cu_zczj double precision,
    cu_addr varchar(255),
    cu_frdb varchar(255),
    cu_lxr varchar(255),
    cu_phone varchar(255),
    cu_zz varchar(255),
    cu_sms varchar(255),
    cu_post varchar(255),
    cu_jyfw text,
    cu_bz text,
    erpid varchar(32),
    erpname varchar(255),
    erpcode varchar(255),
    cu_type smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    primary key (custdocid)
) engine=InnoDB default charset=utf8mb4;

create table bd_custdoc_gmcp (
    gmcpid varchar(32) not null,
    custdocid varchar(32),
    gm_name varchar(255),
    gm_ggxh varchar(255),
    gm_dw varchar(255),
    gm_gml double precision,
    gm_yt varchar(255),
    gm_bz text,
    dr smallint,
    ts datetime,
    primary key (gmcpid)
) engine=InnoDB default charset=utf8mb4;

create table bd_custdoc_kfyh (
    kfyhid varchar(32) not null,
    custdocid varchar(32),
    kf_name varchar(255),
    kf_addr varchar(255),
    kf_yhzh varchar(255),
    kf_bz text,
    kf_default smallint,
    fc smallint,
    ts datetime,
    dr smallint,
    primary key (kfyhid)
) engine=InnoDB default charset=utf8mb4;

create table bd_custdoc_sccp (
    sccpid varchar(32) not null,
    custdocid varchar(32),
    sc_name varchar(255),
    sc_ggxh varchar(255),
    sc_dw varchar(255),
    sc_scl double precision,
    sc_bz text,
    dr smallint,
    ts datetime,
    primary key (sccpid)
) engine=InnoDB default charset=utf8mb4;

create table bd_custdoc_sfdz (
    sfdzid varchar(32) not null,
    custdocid varchar(32),
    dz_name varchar(255),
    dz_addr varchar(255),
    dz_lxr varchar(255),
    dz_phone varchar(255),
    dz_bz text,
    dz_lc double precision,
    dz_yl double precision,
    dz_default smallint,
    fc smallint,
    ts datetime,
    dr smallint,
    primary key (sfdzid)
) engine=InnoDB default charset=utf8mb4;

create table bd_deprod (
    deprodid varchar(32) not null,
    deptid varchar(32),
    productid varchar(32),
    primary key (deprodid)
) engine=InnoDB default charset=utf8mb4;

create table bd_dept (
    deptid varchar(32) not null,
    corpid varchar(32),
    de_code varchar(255),
    basecode varchar(255),
    de_name varchar(255),
    de_add varchar(255),
    de_post varchar(255),
    de_tsdh varchar(255),
    de_fwdh varchar(255),
    dispname1 varchar(255),
    dispname2 varchar(255),
    de_zn smallint,
    de_swright smallint,
    gd_sw smallint,
    gd_fw smallint,
    de_end smallint,
    de_level smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    de_type smallint,
    de_zzsm text,
    de_real smallint,
    pk_erp varchar(255),
    is_group smallint,
    leaderid varchar(32),
    fzrid varchar(32),
    primary key (deptid)
) engine=InnoDB default charset=utf8mb4;

create table bd_deptlead (
    deptleadid varchar(32) not null,
    deptid varchar(32),
    userid varchar(32),
    primary key (deptleadid)
) engine=InnoDB default charset=utf8mb4;

create table bd_economy (
    economyid varchar(32) not null,
    ec_code varchar(255),
    ec_name varchar(255),
    ec_end smallint,
    ec_level smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    primary key (economyid)
) engine=InnoDB default charset=utf8mb4;

create table bd_func (
    funcid varchar(32) not null,
    fu_code varchar(255),
    fu_name varchar(255),
    deptid varchar(32),
    userid varchar(32),
    fu_type smallint,
    fu_type2 smallint,
    fu_system smallint,
    fu_prog varchar(255),
    fu_gif varchar(255),
    fu_end smallint,
    fu_level smallint,
    fu_width integer,
    fu_height integer,
    mis smallint,
    fu_litgif varchar(255),
    fu_win smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    fu_authorize smallint,
    fu_topmenu smallint,
    fu_flowbz smallint,
    fu_tops smallint,
    fu_pnbz smallint,
    displayname varchar(255),
    fu_ctledit smallint,
    primary key (funcid)
) engine=InnoDB default charset=utf8mb4;

create table bd_fytype (
    fytypeid varchar(32) not null,
    fytype_code varchar(255),
    fytype_name varchar(255),
    fytype_end smallint,
    fytype_level smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    primary key (fytypeid)
) engine=InnoDB default charset=utf8mb4;

create table bd_group (
    groupid varchar(32) not null,
    grp_code varchar(255),
    grp_name varchar(255),
    corpid varchar(32),
    grp_own smallint,
    mis smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    primary key (groupid)
) engine=InnoDB default charset=utf8mb4;

create table bd_groupqx (
    groupqxid varchar(32) not null,
    groupid varchar(32),
    funcid varchar(32),
    qxread integer,
    qxwrite integer,
    qxprint integer,
    qxdownload integer,
    qxman integer,
    mis smallint,
    primary key (groupqxid)
) engine=InnoDB default charset=utf8mb4;

create table bd_httype (
    httypeid varchar(32) not null,
    ty_code varchar(255),
    ty_name varchar(255),
    ty_end smallint,
    ty_level smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    primary key (httypeid)
) engine=InnoDB default charset=utf8mb4;

create table bd_hy_lb (
    lbid varchar(32) not null,
    lb_code varchar(255),
    lb_name varchar(255),
    lb_end smallint,
    lb_level smallint,
    fc smallint,
    primary key (lbid)
) engine=InnoDB default charset=utf8mb4;

create table bd_hyhouse (
    houseid varchar(32) not null,
    house_code varchar(255),
    house_name varchar(255),
    corpid varchar(32),
    fc smallint,
    primary key (houseid)
) engine=InnoDB default charset=utf8mb4;

create table bd_idfactory (
    factoryid varchar(32) not null,
    factorycode varchar(255),
    factoryvalue integer,
    primary key (factoryid)
) engine=InnoDB default charset=utf8mb4;

create table bd_log (
    logid varchar(32) not null,
    userid varchar(32),
    user_name varchar(255),
    funcid varchar(32),
    log_text text,
    log_ip varchar(255),
    log_date datetime,
    newsid varchar(32),
    primary key (logid)
) engine=InnoDB default charset=utf8mb4;

create table bd_paymode (
    paymodeid varchar(32) not null,
    pa_code varchar(255),
    pa_name varchar(255),
    pa_end smallint,
    pa_level smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    primary key (paymodeid)
) engine=InnoDB default charset=utf8mb4;

create table bd_role (
    roleid varchar(32) not null,
    ro_code varchar(255),
    ro_name varchar(255),
    ro_smsdisplay smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    primary key (roleid)
) engine=InnoDB default charset=utf8mb4;

create table bd_rpttype (
    rpttypeid varchar(32) not null,
    rpt_code varchar(255),
    rpt_name varchar(255),
    fc smallint,
    primary key (rpttypeid)
) engine=InnoDB default charset=utf8mb4;

create table bd_sc_product (
    productid varchar(32) not null,
    product_code varchar(255),
    product_name varchar(255),
    primary key (productid)
) engine=InnoDB default charset=utf8mb4;

create table bd_swlb (
    swlbid varchar(32) not null,
    lb_code varchar(255),
    lb_name varchar(255),
    basecode varchar(255),
    billroleid varchar(32),
    fc smallint,
    primary key (swlbid)
) engine=InnoDB default charset=utf8mb4;

create table bd_trade (
    tradeid varchar(32) not null,
    tr_code varchar(255),
    tr_name varchar(255),
    tr_end smallint,
    tr_level smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    primary key (tradeid)
) engine=InnoDB default charset=utf8mb4;

create table bd_uscorp (
    uscorpid varchar(32) not null,
    userid varchar(32),
    corpid varchar(32),
    mis smallint,
    primary key (uscorpid)
) engine=InnoDB default charset=utf8mb4;

create table bd_usdept (
    usdeptid varchar(32) not null,
    userid varchar(32),
    deptid varchar(32),
    mis smallint,
    primary key (usdeptid)
) engine=InnoDB default charset=utf8mb4;

create table bd_user (
    userid varchar(32) not null,
    deptid varchar(32),
    roleid varchar(32),
    us_code varchar(255),
    us_name varchar(255),
    us_dh varchar(255),
    us_pass varchar(255),
    us_psn smallint,
    us_sms varchar(255),
    us_xb varchar(255),
    us_zzdh varchar(255),
    us_sfzh varchar(255),
    us_email varchar(255),
    us_add varchar(255),
    us_post varchar(255),
    us_css varchar(255),
    us_menuform smallint,
    us_mailsize smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    pop3_zh varchar(255),
    pop3_passwd varchar(255),
    primary key (userid)
) engine=InnoDB default charset=utf8mb4;

create table bd_usgroup (
    usgroupid varchar(32) not null,
    userid varchar(32),
    groupid varchar(32),
    primary key (usgroupid)
) engine=InnoDB default charset=utf8mb4;

create table bd_wjhj (
    wjhjid varchar(32) not null,
    hj_code varchar(255),
    hj_name varchar(255),
    fc smallint,
    primary key (wjhjid)
) engine=InnoDB default charset=utf8mb4;

create table bd_wjmj (
    wjmjid varchar(32) not null,
    mj_code varchar(255),
    mj_name varchar(255),
    fc smallint,
    primary key (wjmjid)
) engine=InnoDB default charset=utf8mb4;

create table bd_wjtype (
    wjtypeid varchar(32) not null,
    type_code varchar(255),
    type_name varchar(255),
    fc smallint,
    primary key (wjtypeid)
) engine=InnoDB default charset=utf8mb4;

create table bd_xxrset (
    xxrsetid varchar(32) not null,
    xxr_enddate date,
    xxr_startdate date,
    xxr_type smallint,
    primary key (xxrsetid)
) engine=InnoDB default charset=utf8mb4;

create table flow_dir (
    flowdirid varchar(32) not null,
    ts datetime,
    primary key (flowdirid)
) engine=InnoDB default charset=utf8mb4;

create table flow_edge (
    recordid varchar(32) not null,
    flowid varchar(32),
    edgeid varchar(32),
    start_node varchar(255),
    end_node varchar(255),
    primary key (recordid)
) engine=InnoDB default charset=utf8mb4;

create table flow_edge_his (
    recordid varchar(32) not null,
    flowid varchar(32),
    edgeid varchar(32),
    start_node varchar(255),
    end_node varchar(255),
    primary key (recordid)
) engine=InnoDB default charset=utf8mb4;

create table flow_node (
    recordid varchar(32) not null,
    nodeid varchar(32),
    flowid varchar(32),
    node_type smallint,
    spxid varchar(32),
    spxname varchar(255),
    caller varchar(255),
    userid varchar(32),
    username varchar(255),
    step_gdx smallint,
    step_close smallint,
    step_bgfw smallint,
    step_spqx smallint,
    step_startdate datetime,
    step_enddate datetime,
    step_date datetime,
    step_note text,
    step_visited smallint,
    step_result smallint,
    step_back smallint,
    point_left integer,
    point_top integer,
    point_width integer,
    point_height integer,
    step_card varchar(255),
    workhid varchar(32),
    step_cond_fd varchar(255),
    step_cond_fdvdisp varchar(255),
    step_cond_opr varchar(255),
    step_cond_fdtype varchar(255),
    step_cond_fdname varchar(255),
    step_cond_fdvalue varchar(255),
    step_cond_value varchar(255),
    step_taskid varchar(255),
    step_useddays smallint,
    step_qxtype smallint,
    step_cal_value smallint,
    step_no integer,
    wtrid varchar(32),
    wtsm varchar(255),
    wtfs smallint,
    wtsj datetime,
    primary key (recordid)
) engine=InnoDB default charset=utf8mb4;

create table flow_node_his (
    recordid varchar(32) not null,
    nodeid varchar(32),
    flowid varchar(32),
    node_type smallint,
    spxid varchar(32),
    spxname varchar(255),
    caller varchar(255),
    userid varchar(32),
    username varchar(255),
    step_gdx smallint,
    step_close smallint,
    step_bgfw smallint,
    step_spqx smallint,
    step_startdate datetime,
    step_enddate datetime,
    step_date datetime,
    step_note text,
    step_visited smallint,
    step_result smallint,
    step_back smallint,
    point_left integer,
    point_top integer,
    point_width integer,
    point_height integer,
    step_card varchar(255),
    workhid varchar(32),
    step_cond_fd varchar(255),
    step_cond_fdvdisp varchar(255),
    step_cond_opr varchar(255),
    step_cond_fdtype varchar(255),
    step_cond_fdname varchar(255),
    step_cond_fdvalue varchar(255),
    step_cond_value varchar(255),
    step_taskid varchar(255),
    step_useddays smallint,
    step_qxtype smallint,
    step_cal_value smallint,
    step_no integer,
    wtrid varchar(32),
    wtsm varchar(255),
    wtfs smallint,
    wtsj datetime,
    primary key (recordid)
) engine=InnoDB default charset=utf8mb4;

create table flow_sms (
    smsid varchar(32) not null,
    sms varchar(255),
    sms_text text,
    sms_date datetime,
    get_userid varchar(32),
    post_userid varchar(32),
    primary key (smsid)
) engine=InnoDB default charset=utf8mb4;

create table flow_sms_his (
    smsid varchar(32) not null,
    sms varchar(255),
    sms_text text,
    sms_date datetime,
    get_userid varchar(32),
    post_userid varchar(32),
    primary key (smsid)
) engine=InnoDB default charset=utf8mb4;

create table flow_task (
    taskid varchar(32) not null,
    mis smallint,
    fileid varchar(32),
    flowid varchar(32),
    templateid varchar(32),
    post_userid varchar(255),
    get_userid varchar(255),
    task_text text,
    task_date datetime,
    task_type smallint,
    actionid varchar(32),
    recordid varchar(32),
    spxid varchar(32),
    status smallint,
    step_spqx smallint,
    start_date datetime,
    end_date datetime,
    primary key (taskid)
) engine=InnoDB default charset=utf8mb4;

create table ht_dhys (
    pk_dhys varchar(32) not null,
    pk_htbasedoc varchar(32),
    dh_date datetime,
    pk_htbd varchar(32),
    dh_note text,
    dh_sl double precision,
    dh_dj double precision,
    dh_je double precision,
    nrow smallint,
    locked smallint,
    dh_sfr varchar(255),
    dh_mc varchar(255),
    dh_gg varchar(255),
    dh_xh varchar(255),
    dh_dfdw varchar(255),
    dh_dfsfr varchar(255),
    ts datetime,
    dh_dw varchar(255),
    primary key (pk_dhys)
) engine=InnoDB default charset=utf8mb4;

create table ht_gzr (
    pk_htgzr varchar(32) not null,
    userid varchar(32),
    pk_htbasedoc varchar(255),
    primary key (pk_htgzr)
) engine=InnoDB default charset=utf8mb4;

create table ht_htbasedoc (
    pk_htbasedoc varchar(32) not null,
    httypeid varchar(32),
    busimodeid varchar(32),
    paymodeid varchar(32),
    custdocid varchar(32),
    corpid varchar(32),
    deptid varchar(32),
    userid varchar(32),
    ht_code varchar(255),
    ht_name varchar(255),
    ht_money double precision,
    ht_jsmoney double precision,
    ht_wjsmoney double precision,
    ht_dfdsr varchar(255),
    ht_dfjzr varchar(255),
    ht_cbbm varchar(255),
    ht_cbr varchar(255),
    ht_jzr varchar(255),
    ht_start_date datetime,
    ht_end_date datetime,
    ht_jd_date datetime,
    ht_jd_addr varchar(255),
    ht_property smallint,
    ht_mainpk varchar(255),
    ht_mainname varchar(255),
    ht_end smallint,
    ht_lrr varchar(255),
    locked smallint,
    ht_lxqx varchar(255),
    ht_gzr varchar(255),
    ht_sj_enddate datetime,
    ht_jsr varchar(32),
    ht_yjgdflag smallint,
    ht_yjgdr varchar(255),
    ht_yjgdsj datetime,
    ht_yjgdbz text,
    ts datetime,
    source_id varchar(255),
    source_code varchar(255),
    ht_jetype smallint,
    ht_bz text,
    ht_gzruserid varchar(255),
    primary key (pk_htbasedoc)
) engine=InnoDB default charset=utf8mb4;

create table ht_htbd (
    pk_htbd varchar(32) not null,
    pk_htbasedoc varchar(32),
    bd_jhrq datetime,
    bd_cpmc varchar(255),
    bd_cpgg varchar(255),
    bd_cpxh varchar(255),
    bd_cpdw varchar(255),
    bd_cpsl double precision,
    bd_cpdj double precision,
    bd_cpje double precision,
    nrow smallint,
    locked smallint,
    ts datetime,
    bd_note text,
    primary key (pk_htbd)
) engine=InnoDB default charset=utf8mb4;

create table ht_htbg (
    pk_htbg varchar(32) not null,
    pk_htbasedoc varchar(32),
    bg_date datetime,
    bg_yy text,
    bg_note text,
    bg_yj text,
    bg_lx varchar(255),
    bg_cbr varchar(255),
    bg_pzr varchar(255),
    nrow smallint,
    locked smallint,
    ts datetime,
    primary key (pk_htbg)
) engine=InnoDB default charset=utf8mb4;

create table ht_jsjh (
    pk_jsjh varchar(32) not null,
    pk_htbasedoc varchar(32),
    jh_date datetime,
    jh_note text,
    jh_jsje double precision,
    jh_jsbl double precision,
    paymodeid varchar(32),
    nrow smallint,
    locked smallint,
    jh_sjjsje double precision,
    ts datetime,
    primary key (pk_jsjh)
) engine=InnoDB default charset=utf8mb4;

create table ht_jsqk (
    pk_jsqk varchar(32) not null,
    pk_htbasedoc varchar(32),
    js_date datetime,
    js_note text,
    js_cbr varchar(255),
    js_dfcbr varchar(255),
    js_money double precision,
    pk_jsjh varchar(32),
    nrow smallint,
    locked smallint,
    paymodeid varchar(32),
    ts datetime,
    primary key (pk_jsqk)
) engine=InnoDB default charset=utf8mb4;

create table ht_zxqk (
    pk_zxqk varchar(32) not null,
    pk_htbasedoc varchar(32),
    zx_date datetime,
    zx_note text,
    zx_sfyc varchar(255),
    zx_ycsm text,
    zx_wcjt double precision,
    nrow smallint,
    locked smallint,
    zx_htend smallint,
    ts datetime,
    primary key (pk_zxqk)
) engine=InnoDB default charset=utf8mb4;

create table mail_b (
    pk_mailb varchar(32) not null,
    pk_mail varchar(32),
    mail_getopr varchar(32),
    mail_read smallint,
    mail_dele smallint,
    mail_readdate datetime,
    primary key (pk_mailb)
) engine=InnoDB default charset=utf8mb4;

create table mail_fj (
    pk_fj varchar(32) not null,
    pk_mail varchar(255),
    nrow integer,
    fj_name varchar(255),
    fj_path varchar(255),
    fj_type varchar(255),
    fj_size integer,
    pwd varchar(255),
    primary key (pk_fj)
) engine=InnoDB default charset=utf8mb4;

create table mail_h (
    pk_mail varchar(32) not null,
    mail_date datetime,
    mail_head varchar(255),
    mail_note longtext,
    mail_ip varchar(255),
    mail_dele smallint,
    mail_size integer,
    mail_sendopr varchar(32),
    primary key (pk_mail)
) engine=InnoDB default charset=utf8mb4;

create table oa_flow_file (
    fileid varchar(32) not null,
    templateid varchar(32),
    flowdirid varchar(32),
    wj_name varchar(255),
    wj_size integer,
    file_path varchar(255),
    file_key varchar(255),
    userid varchar(32),
    wjtypeid varchar(32),
    wjhjid varchar(32),
    wjmjid varchar(32),
    deptid varchar(32),
    corpid varchar(32),
    oprflag smallint,
    wj_date datetime,
    ts datetime,
    curr_spr varchar(255),
    curr_date datetime,
    print_num integer,
    sourceid varchar(32),
    pf_spr varchar(255),
    pf_js smallint,
    sj_date datetime,
    sj_flag smallint,
    sj_ry varchar(255),
    sj_yj text,
    wj_wh varchar(255),
    wj_key varchar(255),
    wj_fwdw varchar(255),
    wj_fwbm varchar(255),
    wj_ngr varchar(255),
    wj_qfr varchar(255),
    wj_shdate datetime,
    wj_bjsx datetime,
    wj_dyfs smallint default 0 not null,
    wj_sourcetype smallint default 0 not null,
    wj_gdr varchar(255),
    wj_gdnote text,
    wj_gdrid varchar(255),
    wj_gddate datetime,
    wj_oldflag smallint,
    wj_swbh varchar(255),
    swlbid varchar(32),
    wj_gdajh varchar(255),
    wj_lfdw varchar(255),
    wj_zsdw varchar(255),
    wj_csdw varchar(255),
    wj_fsdw varchar(255),
    wj_bz text,
    wj_fwh varchar(255),
    wj_bjdate datetime,
    wj_useddays smallint,
    wj_dbflag smallint,
    primary key (fileid)
) engine=InnoDB default charset=utf8mb4;

create table oa_mblb (
    mblbid varchar(32) not null,
    lb_func varchar(255),
    primary key (mblbid)
) engine=InnoDB default charset=utf8mb4;

create table oa_mblb_fd (
    fdid varchar(32) not null,
    mblbid varchar(32),
    fd_code varchar(255),
    fd_name varchar(255),
    fc smallint,
    nrow smallint,
    primary key (fdid)
) engine=InnoDB default charset=utf8mb4;

create table oa_news (
    newsid varchar(32) not null,
    news_date datetime,
    news_head varchar(255),
    news_text longtext,
    news_ip varchar(255),
    userid varchar(32),
    deptid varchar(32),
    corpid varchar(32),
    funcid varchar(32),
    news_zy text,
    news_key varchar(255),
    fc smallint,
    dr smallint,
    ts datetime,
    news_reads integer,
    istop smallint,
    oprflag smallint,
    fileid varchar(32),
    fbflag smallint,
    primary key (newsid)
) engine=InnoDB default charset=utf8mb4;

create table oa_news_fj (
    fjid varchar(32) not null,
    newsid varchar(32),
    fj_type varchar(255),
    fj_name varchar(255),
    fj_path varchar(255),
    nrow smallint,
    fj_size integer,
    ts datetime,
    primary key (fjid)
) engine=InnoDB default charset=utf8mb4;

create table oa_news_pn (
    pnid varchar(32) not null,
    newsid varchar(32),
    ts datetime,
    pn_text text,
    userid varchar(32),
    primary key (pnid)
) engine=InnoDB default charset=utf8mb4;

create table oa_scheme (
    schemeid varchar(32) not null,
    sc_name varchar(255),
    userid varchar(32),
    ts datetime,
    primary key (schemeid)
) engine=InnoDB default charset=utf8mb4;

create table oa_scheme_b (
    schemebid varchar(32) not null,
    schemeid varchar(32),
    ts datetime,
    userid varchar(32),
    primary key (schemebid)
) engine=InnoDB default charset=utf8mb4;

create table oa_template (
    templateid varchar(32) not null,
    te_code varchar(255),
    te_name varchar(255),
    te_size integer,
    basecode varchar(255),
    corpid varchar(32),
    te_type smallint,
    mis smallint,
    te_own smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    te_sms smallint,
    formid varchar(32),
    billroleid varchar(32),
    file_path varchar(255),
    file_key varchar(255),
    te_audit smallint,
    te_lock smallint,
    mblbid varchar(32),
    te_doc smallint,
    te_system smallint,
    te_print smallint,
    te_cpyj smallint,
    te_freeflow smallint,
    ywtypeid varchar(32),
    primary key (templateid)
) engine=InnoDB default charset=utf8mb4;

create table oa_xfwj (
    xfwjid varchar(32) not null,
    wj_name varchar(255),
    wj_wh varchar(255),
    wj_date datetime,
    oprflag smallint,
    wj_xwlb smallint,
    corpid varchar(32),
    deptid varchar(32),
    userid varchar(32),
    wjtypeid varchar(32),
    wjhjid varchar(32),
    wjmjid varchar(32),
    primary key (xfwjid)
) engine=InnoDB default charset=utf8mb4;

create table oa_xfwj_b (
    xfwjbid varchar(32) not null,
    xfwjid varchar(32),
    userid varchar(32),
    wj_date datetime,
    wj_qssj datetime,
    wj_ybbz smallint,
    wj_ybsj datetime,
    wj_yj text,
    wj_zfzs smallint,
    wj_zfr varchar(255),
    wj_swbz smallint,
    wj_zfbz smallint,
    wj_swpk varchar(255),
    nrow smallint,
    primary key (xfwjbid)
) engine=InnoDB default charset=utf8mb4;

create table oa_xfwj_frm (
    xfwjformid varchar(32) not null,
    xfwjid varchar(32),
    formid varchar(32),
    nrow smallint,
    primary key (xfwjformid)
) engine=InnoDB default charset=utf8mb4;

create table oa_xfwj_sb (
    xfwjsbid varchar(32) not null,
    xfwjid varchar(32),
    deptid varchar(32),
    userid varchar(32),
    wj_swdate datetime,
    wj_swflag smallint,
    wj_swpk varchar(255),
    wj_qssj datetime,
    curr_spr varchar(255),
    curr_date datetime,
    nrow smallint,
    ts datetime,
    fc smallint,
    primary key (xfwjsbid)
) engine=InnoDB default charset=utf8mb4;

create table oa_ywtype (
    ywtypeid varchar(32) not null,
    primary key (ywtypeid)
) engine=InnoDB default charset=utf8mb4;

create table sys_billfree (
    billfreeid varchar(32) not null,
    billcode varchar(255),
    billfree varchar(255),
    primary key (billfreeid)
) engine=InnoDB default charset=utf8mb4;

create table sys_billnum (
    billnumid varchar(32) not null,
    billcode varchar(255),
    deptid varchar(32),
    billvalue integer,
    billroleid varchar(32),
    nyear smallint,
    primary key (billnumid)
) engine=InnoDB default charset=utf8mb4;

create table sys_billrole (
    billroleid varchar(32) not null,
    bi_code varchar(255),
    bi_name varchar(255),
    bi_example varchar(255),
    bi_levels smallint,
    bi_no1_type smallint,
    bi_no1_len smallint,
    bi_no1_sep varchar(255),
    bi_no2_type smallint,
    bi_no2_len smallint,
    bi_no2_sep varchar(255),
    bi_no3_type smallint,
    bi_no3_len smallint,
    bi_no3_sep varchar(255),
    bi_no4_type smallint,
    bi_no4_len smallint,
    bi_no4_sep varchar(255),
    bi_no5_type smallint,
    bi_no5_len smallint,
    bi_no5_sep varchar(255),
    fc smallint,
    dr smallint,
    ts datetime,
    primary key (billroleid)
) engine=InnoDB default charset=utf8mb4;

create table sys_def_dir (
    defdirid varchar(32) not null,
    dir_code varchar(255),
    dir_name varchar(255),
    ts datetime,
    dr smallint,
    fc smallint,
    dir_jsname varchar(255),
    dir_type smallint,
    primary key (defdirid)
) engine=InnoDB default charset=utf8mb4;

create table sys_def_doc (
    docid varchar(32) not null,
    defdirid varchar(32),
    doc_code varchar(255),
    doc_name varchar(255),
    doc_end smallint,
    doc_level smallint,
    dr smallint,
    fc smallint,
    ts datetime,
    primary key (docid)
) engine=InnoDB default charset=utf8mb4;

create table sys_errrpt (
    errrptid varchar(32) not null,
    userid varchar(32),
    username varchar(255),
    err_type smallint,
    err_head varchar(255),
    err_text text,
    err_date datetime,
    mis smallint,
    funcid varchar(32),
    funcname varchar(255),
    work_userid varchar(255),
    work_username varchar(255),
    work_date datetime,
    work_text text,
    work_flag smallint,
    ts datetime,
    misname varchar(255),
    primary key (errrptid)
) engine=InnoDB default charset=utf8mb4;

create table sys_field (
    fieldid varchar(32) not null,
    tableid varchar(32),
    fd_name varchar(255),
    fd_note varchar(255),
    fd_type varchar(255),
    defdirid varchar(32),
    fd_len smallint,
    fd_dec smallint,
    fd_bz text,
    fd_system smallint,
    fc smallint,
    dr smallint,
    fd_crefs smallint,
    ts datetime,
    primary key (fieldid)
) engine=InnoDB default charset=utf8mb4;

create table sys_form_act (
    actid varchar(32) not null,
    formid varchar(32),
    fd_name varchar(255),
    act_onblur text,
    act_onchange text,
    act_onclick text,
    act_ondblclick text,
    ts datetime,
    primary key (actid)
) engine=InnoDB default charset=utf8mb4;

create table sys_form_colwidth (
    colid varchar(32) not null,
    formid varchar(32),
    cols smallint,
    ntype smallint,
    nwidth smallint,
    primary key (colid)
) engine=InnoDB default charset=utf8mb4;

create table sys_form_dir (
    formid varchar(32) not null,
    tableid varchar(32),
    childid varchar(32),
    dir_code varchar(255),
    dir_name varchar(255),
    dir_cols smallint,
    displine smallint,
    rowheight smallint,
    cellpadding smallint,
    ts datetime,
    dr smallint,
    fc smallint,
    dir_type smallint,
    dir_startrow smallint,
    dir_endrow smallint,
    dir_lb smallint,
    dir_share smallint,
    dir_system smallint,
    rpt_text longtext,
    userid varchar(32),
    primary key (formid)
) engine=InnoDB default charset=utf8mb4;

create table sys_form_field (
    fieldid varchar(32) not null,
    tab_fieldid varchar(32),
    formid varchar(32),
    fd_name varchar(255),
    fd_null smallint,
    fd_row smallint,
    fd_col smallint,
    fd_coldisp smallint,
    fd_colspan smallint,
    fd_size smallint,
    fd_inputbz smallint,
    ts datetime,
    dr smallint,
    fc smallint,
    fd_dec smallint,
    fd_width smallint,
    fd_height smallint,
    fd_fontsize smallint,
    fd_align varchar(255),
    fd_ctrtype varchar(255) default '',
    fd_color varchar(255),
    fd_bgcolor varchar(255),
    fd_fontname varchar(255),
    fd_ref smallint,
    fd_default varchar(255) default '',
    fd_own smallint default 0,
    primary key (fieldid)
) engine=InnoDB default charset=utf8mb4;

create table sys_joinmis (
    joinmisid varchar(32) not null,
    mis_id varchar(255),
    userid varchar(32),
    join_userid varchar(255),
    join_passwd varchar(255),
    join_pro1 varchar(255),
    join_pro2 varchar(255),
    ts datetime,
    primary key (joinmisid)
) engine=InnoDB default charset=utf8mb4;

create table sys_jzr (
    jzrid varchar(32) not null,
    mis smallint,
    jzr_year smallint,
    jzr_month smallint,
    jzr_start datetime,
    jzr_end datetime,
    jzr_flag smallint,
    primary key (jzrid)
) engine=InnoDB default charset=utf8mb4;

create table sys_mis (
    mis smallint not null,
    mis_name varchar(255),
    fc smallint,
    primary key (mis)
) engine=InnoDB default charset=utf8mb4;

create table sys_table (
    tableid varchar(32) not null,
    ta_name varchar(255),
    ta_code varchar(255),
    ta_table varchar(255),
    ta_bz text,
    ismain smallint,
    main_tableid varchar(255),
    ta_system smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    ta_lb smallint,
    userid varchar(32),
    primary key (tableid)
) engine=InnoDB default charset=utf8mb4;

create table sys_ui (
    pk_ui varchar(32) not null,
    ui_type smallint,
    ui_code varchar(255),
    ui_name varchar(255),
    ui_xml longtext,
    ui_jsppath varchar(255),
    ui_own varchar(255),
    ui_width smallint,
    ui_bg varchar(255),
    ui_style varchar(255),
    ui_default smallint,
    userid varchar(32),
    ui_system smallint,
    fc smallint,
    dr smallint,
    ts datetime,
    ui_autosize smallint,
    primary key (pk_ui)
) engine=InnoDB default charset=utf8mb4;

-- Tables used only by raw SQL.

-- Attachments (pub.PubFj layout, table name passed to PubFjManager).
create table ht_fj (
    fjid varchar(32) not null,
    nrow smallint,
    mainid varchar(32),
    fj_rowpk varchar(32),
    fj_name varchar(255),
    fj_path varchar(255),
    fj_type varchar(20),
    fj_size integer,
    fj_flag smallint,
    pwd varchar(64),
    fj_sourceid varchar(32),
    fj_sourcetype smallint,
    ts datetime,
    locked smallint default 0,
    primary key (fjid),
    key idx_ht_fj_mainid (mainid),
    key idx_ht_fj_rowpk (fj_rowpk)
) engine=InnoDB default charset=utf8mb4;

create table sys_errrpt_fj (
    fjid varchar(32) not null,
    nrow smallint,
    mainid varchar(32),
    fj_rowpk varchar(32),
    fj_name varchar(255),
    fj_path varchar(255),
    fj_type varchar(20),
    fj_size integer,
    fj_flag smallint,
    pwd varchar(64),
    fj_sourceid varchar(32),
    fj_sourcetype smallint,
    ts datetime,
    locked smallint default 0,
    primary key (fjid),
    key idx_sys_errrpt_fj_mainid (mainid),
    key idx_sys_errrpt_fj_rowpk (fj_rowpk)
) engine=InnoDB default charset=utf8mb4;

create table sys_uifj (
    fjid varchar(32) not null,
    nrow smallint,
    mainid varchar(32),
    fj_rowpk varchar(32),
    fj_name varchar(255),
    fj_path varchar(255),
    fj_type varchar(20),
    fj_size integer,
    fj_flag smallint,
    pwd varchar(64),
    fj_sourceid varchar(32),
    fj_sourcetype smallint,
    ts datetime,
    locked smallint default 0,
    primary key (fjid),
    key idx_sys_uifj_mainid (mainid),
    key idx_sys_uifj_rowpk (fj_rowpk)
) engine=InnoDB default charset=utf8mb4;

create table oa_flow_fj (
    fjid varchar(32) not null,
    nrow smallint,
    mainid varchar(32),
    fj_rowpk varchar(32),
    fj_name varchar(255),
    fj_path varchar(255),
    fj_type varchar(20),
    fj_size integer,
    fj_flag smallint,
    pwd varchar(64),
    fj_sourceid varchar(32),
    fj_sourcetype smallint,
    ts datetime,
    locked smallint default 0,
    primary key (fjid),
    key idx_oa_flow_fj_mainid (mainid),
    key idx_oa_flow_fj_rowpk (fj_rowpk)
) engine=InnoDB default charset=utf8mb4;

create table oa_public_fj (
    fjid varchar(32) not null,
    nrow smallint,
    mainid varchar(32),
    fj_rowpk varchar(32),
    fj_name varchar(255),
    fj_path varchar(255),
    fj_type varchar(20),
    fj_size integer,
    fj_flag smallint,
    pwd varchar(64),
    fj_sourceid varchar(32),
    fj_sourcetype smallint,
    ts datetime,
    locked smallint default 0,
    primary key (fjid),
    key idx_oa_public_fj_mainid (mainid),
    key idx_oa_public_fj_rowpk (fj_rowpk)
) engine=InnoDB default charset=utf8mb4;

-- User table with a fixed name (layout of SysTableDAO.createTable plus the fields read by
-- HtHtbasedocDAO.findHtSpbByID and OaFlowFileDAO.getListHtspb).
create table def_ht_data (
    dataid char(26) not null,
    mainid char(20),
    fatherid char(20),
    userid char(20),
    deptid char(20),
    corpid char(20),
    ts datetime,
    credate datetime,
    dr smallint,
    ht_code varchar(50),
    ht_name varchar(200),
    ht_money decimal(18,2),
    ht_cbr varchar(50),
    ht_date datetime,
    ht_type_id char(20),
    ht_type_text varchar(200),
    ht_lxqx varchar(100),
    ht_bz varchar(500),
    primary key (dataid)
) engine=InnoDB default charset=utf8mb4;

-- Production daily report header, updated by SysJzrManagerImpl.update for mis 50.
create table scgl_scrb_h (
    scrb_date datetime,
    scrb_year smallint,
    scrb_month smallint
) engine=InnoDB default charset=utf8mb4;
