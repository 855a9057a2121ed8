# Sourced by the update/*.sh scripts (JAnatelTeleinUpdateControlComponent, JTeleinUpdateControlComponent run them
# as "bash -e update/<script>.sh" from the program's folder). Nothing is downloaded: each table is replaced by the
# rows of a data file, a CSV whose header line names the columns it fills, given as the script's argument
# (default: ${UPDATE_DATA_DIR:-update/data}/<table>.csv), and its row in CONTROLE_ATUALIZACAO is stamped.
# The database is the program's: it passes its database.url (jdbc:postgresql://HOST[:PORT]/NAME[?...]) as
# DATABASE_URL and its user as PGUSER; without them, the usual psql variables (PGHOST, PGPORT, PGUSER, PGDATABASE).
export PGHOST=${PGHOST:-127.0.0.1} PGUSER=${PGUSER:-postgres} PGDATABASE=${PGDATABASE:-phonereport}
url=${DATABASE_URL#jdbc:}
db=${url%%\?*}

# load TABLE [FILE]
load() {
	local file=${2:-${UPDATE_DATA_DIR:-update/data}/$1.csv}
	psql -X -q -1 -v ON_ERROR_STOP=1 -d "${db:-$PGDATABASE}" -c "TRUNCATE $1" \
		-c "\copy $1 ($(head -n 1 "$file")) FROM STDIN WITH (FORMAT csv, HEADER true)" \
		-c "UPDATE controle_atualizacao SET ultima_atualizacao = now() WHERE upper(nome_tabela) = upper('$1')" \
		-c "INSERT INTO controle_atualizacao (nome_tabela, ultima_atualizacao) SELECT upper('$1'), now()
			WHERE NOT EXISTS (SELECT 1 FROM controle_atualizacao WHERE upper(nome_tabela) = upper('$1'))" < "$file"
}
