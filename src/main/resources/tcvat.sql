CREATE TABLE IF NOT EXISTS t_org (id BIGINT PRIMARY KEY, name VARCHAR(200));
-- taxperiod: 'month' or 'quarter'; validto NULL while in force
CREATE TABLE IF NOT EXISTS t_taxreg (orgid BIGINT, taxpayertype VARCHAR(50), taxperiod VARCHAR(10), validfrom DATE, validto DATE);
CREATE TABLE IF NOT EXISTS t_app_param (app VARCHAR(50), paramkey VARCHAR(100), orgid BIGINT, paramvalue VARCHAR(200));
CREATE TABLE IF NOT EXISTS t_tcvat_draft (id BIGINT AUTO_INCREMENT PRIMARY KEY, orgid BIGINT, skssqq DATE, skssqz DATE, draftpurpose VARCHAR(50), taxpayertype VARCHAR(50));
CREATE TABLE IF NOT EXISTS t_tcvat_rule (id BIGINT AUTO_INCREMENT PRIMARY KEY, issystem VARCHAR(10), properties VARCHAR);
