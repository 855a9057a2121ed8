/*
 * Reads and updates the general profit margin held in the lucro column of the parametros row whose
 * id_parametro is 1. The constructor passes table, key, field and search-column data to
 * ICrudRepository, which also supplies databaseConnectionService and the closeConnection overloads
 * used here. consultGeneralProfit returns null when the row is missing or the query fails, and
 * updateGeneralProfit reports success as a boolean.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbGeneralProfitMargin;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Repository;

@Repository
public class JGeneralProfitMarginRepository extends ICrudRepository<JInfoDbGeneralProfitMargin> {

    private static final String UPDATE_GENERAL_PROFIT = "UPDATE parametros SET lucro=? WHERE id_parametro=?";
    private static final String SELECT = "SELECT lucro FROM parametros where id_parametro=?";
    /**
     * Both methods target this one fixed row id.
     */
    private static final int ID_PARAMETER = 1;

    private static String[] FIELDS = { "lucro", "id_parametro" };
    private static JSearchModel[] searchColumns = createSearchColumns();

    public JGeneralProfitMarginRepository() {
        super("PARAMETROS", "id_parametro", FIELDS, searchColumns);
    }

    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] columns = new JSearchModel[2];
        columns[0] = new JSearchModel("id_parametro", false, "", "", "");
        columns[1] = new JSearchModel("lucro", false, "", "", "");
        return columns;
    }


    public JInfoDbGeneralProfitMargin consultGeneralProfit() {
        ResultSet resultSet = null;
        JInfoDbGeneralProfitMargin result = null;
        PreparedStatement statement = null;
        Connection dbConnection = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(SELECT);
            statement.setInt(1, ID_PARAMETER);
            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                // getFloat returns 0 for an SQL NULL, so an empty lucro yields a margin of 0
                // rather than a null result.
                Float lucroGeral = resultSet.getFloat("lucro");
                result = new JInfoDbGeneralProfitMargin(lucroGeral);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            this.closeConnection(resultSet, statement, dbConnection);
        }

        return result;
    }


    public boolean updateGeneralProfit(float newProfit) throws SQLException {
        boolean result = false;
        PreparedStatement statement = null;
        Connection dbConnection = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(UPDATE_GENERAL_PROFIT);
            statement.setFloat(1, newProfit);
            statement.setInt(2, ID_PARAMETER);

            int affectedRows = statement.executeUpdate();

            // Zero rows means no parametros row with id 1 exists. The exception thrown here is
            // caught below, so the method returns false instead of throwing despite its throws
            // clause.
            if (affectedRows == 0) {
                throw new SQLException("update general profit margin failed, no rows affected.");
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeConnection(statement, dbConnection);
        }

        return result;
    }
}
