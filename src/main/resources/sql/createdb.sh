#!/usr/bin/env bash
# Creates (or re-creates) database $1 (default velrorix) on 127.0.0.1:3306 as root:
# the schema files (schema.sql, then schema-*.sql), then the seed files (seed.sql, then seed-*.sql).
set -euo pipefail
db="${1:-velrorix}"
dir="$(dirname "$0")"
mariadb -uroot -h127.0.0.1 -e "drop database if exists \`$db\`; create database \`$db\` character set utf8mb4 collate utf8mb4_general_ci"
cat "$dir/schema.sql" $(ls "$dir"/schema-*.sql 2>/dev/null) "$dir/seed.sql" $(ls "$dir"/seed-*.sql 2>/dev/null) | mariadb -uroot -h127.0.0.1 "$db"
