-- BSP seed data: the plainest rows that let the program start and its jobs run.
INSERT INTO PUB_COMMON_PARMS (PARMS_CODE, PARMS_NAME, PARMS_VALUE, NOTE) VALUES ('MAIL_SMTP_SERVER', '邮件发送服务器', 'localhost', NULL);
