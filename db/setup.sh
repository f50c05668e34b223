#!/usr/bin/env bash
# Membuat ulang database dan user yang disebut dbsetting.txt, lalu memuat skema.
set -e
cd "$(dirname "$0")"
mariadb -e "DROP DATABASE IF EXISTS dbjasa; CREATE DATABASE dbjasa;
  CREATE USER IF NOT EXISTS 'kasir'@'localhost' IDENTIFIED BY 'kasir123';
  GRANT ALL ON dbjasa.* TO 'kasir'@'localhost';"
mariadb dbjasa < schema.sql
# The program is written for the server's non-strict mode (a zero total, for example, divides by zero in the recap).
mariadb -e "SET GLOBAL sql_mode='NO_ENGINE_SUBSTITUTION'"
