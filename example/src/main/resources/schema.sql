create table names (name varchar(100) not null);
