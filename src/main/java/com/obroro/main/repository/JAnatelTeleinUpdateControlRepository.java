/*
 * Reads CONTROLE_ATUALIZACAO, whose rows pair a table name with a last update value, and checks
 * whether five reference tables hold data. Lookups by one name or by several names build SQL text
 * and hand execution and row mapping to the base class's getItemBySql. The emptiness check runs
 * its own JDBC query and closes its resources in a finally block.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbAnatelTeleinUpdateControl;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import org.springframework.stereotype.Repository;

@Repository
public class JAnatelTeleinUpdateControlRepository extends ICrudRepository<JInfoDbAnatelTeleinUpdateControl> {

    private static String COLUMN_TABLE_NAME = "tableName";
    private static String COLUMN_LAST_UPDATE = "lastUpdate";

    private static String[] FIELDS = {
            COLUMN_TABLE_NAME,
            COLUMN_LAST_UPDATE,
    };

    private static JSearchModel[] searchColumns = createSearchColumns();

    public JAnatelTeleinUpdateControlRepository() {
        super("CONTROLE_ATUALIZACAO", "idUpdateControl", FIELDS, searchColumns);
    }

    private static JSearchModel[] createSearchColumns() {

        JSearchModel[] columns = new JSearchModel[2];
        columns[0] = new JSearchModel(COLUMN_TABLE_NAME, false, "", "", "");
        columns[1] = new JSearchModel(COLUMN_LAST_UPDATE, false, "", "", "");

        return columns;
    }

    public JInfoDbAnatelTeleinUpdateControl getTableUpdateControl(String tableName) throws SQLException{

        // Applying upper to both the column and the argument makes the name match
        // case-insensitive.
        String selectSql = "select * from CONTROLE_ATUALIZACAO where upper(NOME_TABELA)=upper(?)";
        String[] statementArgs = { tableName };

        return getItemBySql(selectSql, statementArgs);
    }

    /**
     * Builds one upper(?) placeholder per name. Three names give in (upper(?),upper(?),upper(?)),
     * and sorting by ultima_atualizacao ascending with limit 1 returns the row with the earliest
     * value.
     */
    public JInfoDbAnatelTeleinUpdateControl getOldestUpdateControl(String[] tableNames) throws SQLException{

        String[] array = new String[tableNames.length];

        Arrays.fill(array, "upper(?)");

        StringBuilder selectSql = new StringBuilder("select * from CONTROLE_ATUALIZACAO where upper(NOME_TABELA) in (");
        selectSql.append(String.join(",", array));
        selectSql.append(") order by ultima_atualizacao limit 1");

        // The same array is passed as the statement arguments, so each name lines up with the
        // placeholder at its position.
        String[] statementArgs = tableNames;

        return getItemBySql(selectSql.toString(), statementArgs);
    }

    /**
     * Check if one or more of the main tables in the core data set are missing some data.
     * 
     * @return true if any of the tables are empty
     */
    public boolean coreDataSetHasEmptyTable() {
        PreparedStatement st = null;
        ResultSet rs = null;
        Connection conn = null;
        // Each subquery yields one row only when its table has at least one row, so the count
        // ranges from 0 to 5.
        String sql = "select count(has_data) count_has_data from ( " +
                    "(select 1 as has_data from LOCALIDADES limit 1) " +
                    "union all " +
                    "(select 1 as has_data from AREASEDEGRAUS limit 1) " +
                    "union all " +
                    "(select 1 as has_data from PREFIXOS limit 1) " +
                    "union all " +
                    "(select 1 as has_data from TELEIN_PRESTADORAS limit 1) " +
                    "union all " +
                    "(select 1 as has_data from TELEIN_PREFIXOS limit 1) " +
                ") t";
        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(sql);
            rs = st.executeQuery();
            if (rs.next()) {
                // Any count below 5 means at least one table is empty. For example, if only
                // PREFIXOS is empty, the count is 4 and the result is true.
                return rs.getInt("count_has_data") < 5;
            }
        } catch (Exception ex) {
            // On any exception the message is printed and the method falls through to false, the
            // same answer as when all tables hold data.
            ex.printStackTrace();
            System.out.println("Não foi possível verificar se os dados de telefonia já foram carregados...");
        } finally {
            closeConnection(rs, st, conn);
        }
        return false;
    }
    
}
