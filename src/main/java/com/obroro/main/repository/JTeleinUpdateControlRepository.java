package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbTeleinUpdateControl;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.SQLException;

import org.springframework.stereotype.Repository;

/**
 * Repository para o controle de carga de dados da telein
 */
@Repository
public class JTeleinUpdateControlRepository extends ICrudRepository<JInfoDbTeleinUpdateControl> {

    /**
     * Nome da coluna contendo o nome da tabela
     */
    private static String COLUMN_TABLE_NAME = "tableName";

    /**
     * Nome da coluna contendo a ultima atualização da tabela
     */
    private static String COLUMN_LAST_UPDATE = "lastUpdate";

    /**
     * Colunas do banco de dados
     */
    private static String[] FIELDS = {
            COLUMN_TABLE_NAME,
            COLUMN_LAST_UPDATE
    };

    /**
     * Construtor
     */
    public JTeleinUpdateControlRepository(){
        // These names are the model's Java field names, not its column names. searchColumns is
        // already built at this point, because static fields are initialized before any instance
        // is created.
        super("CONTROLE_ATUALIZACAO", "idUpdateControl", FIELDS, searchColumns);
    }

    /**
     * Campos de busca
     */
    private static JSearchModel[] searchColumns = createSearchColumns();

    /**
     * Criar as colunas de busca
     *
     * @return Campos de busca
     */
    private static JSearchModel[] createSearchColumns(){
        // One search entry for each name in FIELDS, built from the same constants so the two lists
        // stay in step.
        var l_searchColumns = new JSearchModel[2];

        l_searchColumns[0] = new JSearchModel(COLUMN_TABLE_NAME, false,"", "", "");
        l_searchColumns[1] = new JSearchModel(COLUMN_LAST_UPDATE, false,"", "", "");

        return l_searchColumns;
    }

    /**
     * Verifica se uma determinada tabela foi atualizada algum dia
     *
     * @param tableName Nome da tabela
     * @return Booleano informando se a tabela nunca foi atualizada
     * @throws SQLException Exception do banco de dados
     */
    public boolean tableWasNeverUpdated(String tableName) throws SQLException {
        // upper() on both sides makes the name match case-insensitive, so "areasedegraus" and
        // "AREASEDEGRAUS" hit the same row.
        String l_selectSql = "select * from CONTROLE_ATUALIZACAO where upper(NOME_TABELA)=upper(?) AND ULTIMA_ATUALIZACAO is null";

        String [] l_statementArgs = new String[1];
        l_statementArgs[0] = tableName;

        var l_teleinUpdateControl = getItemBySql(l_selectSql, l_statementArgs);

        // True only when a control row exists with a null last update. A name with no control row
        // at all reads as already updated.
        return l_teleinUpdateControl != null;
    }
}
