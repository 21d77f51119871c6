-- Stand-in for the SMS gateway's database (an outside server): the table the program fills with the messages to send.
-- Load it into its own database, e.g.: mariadb -uroot -h127.0.0.1 -e "create database if not exists velrorix_sms"; mariadb -uroot -h127.0.0.1 velrorix_sms < stubs/sms/schema.sql
create table if not exists WaitToSendSmsTable (
  SmsIndex int not null auto_increment primary key,
  SmsTime datetime,
  Name varchar(50),
  PhoneNumber varchar(50),
  SmsOperator varchar(50),
  SmsContent varchar(500),
  Status varchar(20),
  FastSms int,
  NewFlag int
) default charset=utf8mb4;
