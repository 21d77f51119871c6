#!/usr/bin/env bash
# Creates (or re-creates) database $1 (default velrorix) on 127.0.0.1:3306 as root, with schema and seed data.
set -euo pipefail
db="${1:-velrorix}"
dir="$(dirname "$0")"
mariadb -uroot -h127.0.0.1 -e "drop database if exists \`$db\`; create database \`$db\` character set utf8mb4 collate utf8mb4_general_ci"
cat "$dir/schema.sql" "$dir/seed.sql" | mariadb -uroot -h127.0.0.1 "$db"
