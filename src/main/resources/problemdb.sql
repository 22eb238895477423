-- problemdb for unnamed.DownProblem: the problems it shows and writes out as readme.html.
-- Load with: mysql -uroot < src/main/resources/problemdb.sql
CREATE DATABASE IF NOT EXISTS problemdb CHARACTER SET utf8mb4;
-- DownProblem reads the columns by their index, in this order.
CREATE TABLE IF NOT EXISTS problemdb.dprogram2017 (
	problem_id INT NOT NULL,
	folder VARCHAR(255) NOT NULL,
	problem TEXT,
	root_link TEXT,
	program TEXT,
	data_file TEXT,
	stdout TEXT,
	stdin TEXT,
	answer TEXT,
	model_answer TEXT,
	PRIMARY KEY (problem_id)
);
CREATE USER IF NOT EXISTS 'dbuser'@'localhost' IDENTIFIED BY 'YOUR_DB_PASSWORD';
GRANT ALL ON problemdb.* TO 'dbuser'@'localhost';
