/*
 * Reads and writes per-extension profit figures in LUCRORAMAIS and the general profit in
 * PARAMETROS, as a Spring repository on ICrudRepository. Both extension lookups prefer a row for
 * the given site and fall back to a row whose ID_SITE is NULL, by sorting null sites last and
 * taking the first row. Each method opens its own connection from the inherited
 * databaseConnectionService and releases it through closeConnection in finally; errors are printed
 * and replaced by null, a default of 1, or -1.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbProfitExtensionLine;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Repository;

@Repository
public class JExtesionLineProfitRepository extends ICrudRepository<JInfoDbProfitExtensionLine> {
    /**
     * For extension "100" at site 5, a row with ID_SITE 5 sorts as 0 and beats a global row with
     * ID_SITE NULL, which sorts as 1 and is used only when no site row exists.
     */
    private static final String SQL_PROFIT_OF_EXTENSION_LINE = "SELECT LUCRO FROM LUCRORAMAIS WHERE RAMAL = ? AND (ID_SITE = ? OR ID_SITE IS NULL) ORDER BY CASE WHEN ID_SITE IS NULL THEN 1 ELSE 0 END";

    private static String[] FIELDS = {
            "ramal",
            "lucro",
            "id_site"
    };

    private static JSearchModel[] searchColumns = createSearchColumns();

    public JExtesionLineProfitRepository() {
        super("LUCRORAMAIS", "id_lucroramal", FIELDS, searchColumns);
    }

    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] columns = new JSearchModel[3];
        columns[0] = new JSearchModel("ramal", false, "", "", "");
        columns[1] = new JSearchModel("lucro", false, "", "", "");
        columns[2] = new JSearchModel("site", true, "id_site", "SITES", "id_site");
        return columns;
    }

    /**
     * Returns the full row, including its id, from the same site-first lookup; null when nothing
     * matches or on an SQLException.
     */
    public JInfoDbProfitExtensionLine consultProfitExtensionLines(final Integer idSite, final String valor) {
        final String SELECT = "select * from LUCRORAMAIS where ramal=? and (ID_SITE=? or ID_SITE is NULL) ORDER BY CASE WHEN ID_SITE IS NULL THEN 1 ELSE 0 END";
        JInfoDbProfitExtensionLine result = null;

        PreparedStatement statement = null;
        Connection dbConnection = null;
        ResultSet resultSet = null;

        try {
            dbConnection = this.databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(SELECT);
            // Placeholders are bound by index, so setting the site before the extension still puts
            // the extension in position 1 and the site in position 2.
            statement.setInt(2, idSite);
            statement.setString(1, valor);

            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                result = new JInfoDbProfitExtensionLine(
                        resultSet.getInt("id_lucroramal"),
                        resultSet.getString("ramal"),
                        resultSet.getFloat("lucro"),
                        resultSet.getInt("id_site"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return result;
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }
        return result;
    }

    public Float consultGeneralProfit() {
        final String SELECT = "select LUCRO from PARAMETROS";
        // Defaults to a multiplier of 1, meaning no markup, when PARAMETROS has no row or the
        // query fails.
        Float result = 1f;
        PreparedStatement statement = null;
        Connection dbConnection = null;
        ResultSet resultSet = null;

        try {
            dbConnection = this.databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(SELECT);

            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                // getFloat reads a SQL NULL as 0, which gives a multiplier of 1.0 below.
                Float lucroGeral = resultSet.getFloat("lucro");
                if (lucroGeral != null) {
                    // Converts a percentage into a multiplier: a stored 15 gives 1 + 15/100 =
                    // 1.15.
                    result = 1 + lucroGeral / 100;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return result;
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }
        return result;
    }

    public JInfoDbProfitExtensionLine getProfitOfExtensionLine(Integer idSite, String extensionLine) {
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = this.databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(SQL_PROFIT_OF_EXTENSION_LINE);
            int index = 1;
            st.setString(index++, extensionLine);
            st.setInt(index++, idSite);
            rs = st.executeQuery();
            if (rs.next()) {
                // Only the profit value is filled in; the id, extension and site fields keep the
                // no-argument constructor's defaults.
                JInfoDbProfitExtensionLine profitExtLine = new JInfoDbProfitExtensionLine();
                profitExtLine.setProfit(rs.getFloat("LUCRO"));
                return profitExtLine;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeConnection(rs, st, conn);
        }

        return null;
    }

    public int SaveProfit(String ramal, Integer idSite, float valor) {
        // Inserts only when no row exists yet for this extension and site, so a repeated call adds
        // nothing; the check compares id_site by equality and so does not look at global rows
        // whose site is NULL.
        final String INSERT = "insert into lucroramais (ramal, lucro, id_site) select ? ,? ,?  where not exists (select 1 from lucroramais where ramal=? and id_site = ?);";
        PreparedStatement statement = null;
        Connection dbConnection = null;
        int result = 0;

        try {
            dbConnection = this.databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(INSERT);
            statement.setString(1, ramal);
            statement.setFloat(2, valor);
            statement.setInt(3, idSite);
            statement.setString(4, ramal);
            statement.setInt(5, idSite);
            // executeUpdate yields 1 when the row was inserted and 0 when one already existed.
            result = statement.executeUpdate();

        } catch (SQLException e) {
            e.printStackTrace();
            this.closeConnection((ResultSet) null, statement, dbConnection);
            // -1 tells callers the insert failed, as distinct from 0 for an existing row.
            return -1;
        } finally {
            this.closeConnection((ResultSet) null, statement, dbConnection);
        }
        return result;
    }
}
