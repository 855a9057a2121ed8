#!/usr/bin/env bash
# Creates (or re-creates) a database on the local PostgreSQL and loads the schema.
# usage: scripts/create-db.sh [name]   (default: phonereport)
set -e
db=${1:-phonereport}
cd "$(dirname "$0")/.."
psql -h 127.0.0.1 -U postgres -q -c "DROP DATABASE IF EXISTS $db WITH (FORCE)" -c "CREATE DATABASE $db"
psql -h 127.0.0.1 -U postgres -q -d "$db" -v ON_ERROR_STOP=1 -f src/main/resources/db/schema.sql
