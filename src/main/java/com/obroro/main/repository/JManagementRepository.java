/*
 * Manages the GESTAO table, which pairs a ramal string with a site id: it reads all pairs, inserts
 * one, deletes the pairs of a site or deletes every row. Each method opens its own connection from
 * JDatabaseConnectionService and releases it through the private closeConnection helper in a
 * finally block. Writes report success as a boolean, false when an SQLException was caught, while
 * getAll signals failure with null.
 */
package com.obroro.main.repository;

import com.obroro.main.model.db.JInfoDbManagement;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JManagementRepository {

    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    private static final String SELECT_ALL = "SELECT * FROM GESTAO";
    /**
     * The column list is left out, so values bind by position: the first ? takes the ramal and the
     * second the site id, in the table's column order.
     */
    private static final String INSERT_NEW = "INSERT INTO GESTAO VALUES(?,?)";
    private static final String REMOVE_FROM_SITE = "DELETE FROM GESTAO WHERE id_site=?";

    /**
     * Collects every row into a HashSet, so duplicates collapse only as far as the equals and
     * hashCode of JInfoDbManagement define. Null means the query failed, while an empty set means
     * the table is empty.
     */
    public HashSet<JInfoDbManagement> getAll() {
        HashSet<JInfoDbManagement> resultList = new HashSet<>();

        PreparedStatement statement = null;
        ResultSet resultSet = null;
        Connection dbConnection = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(SELECT_ALL);
            resultSet = statement.executeQuery();

            while(resultSet.next()) {
                resultList.add(new JInfoDbManagement(resultSet.getString("ramal"),
                        resultSet.getInt("id_site")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            resultList=null;
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }

        return resultList;
    }

    /**
     * Returns true once execute completes without an SQLException; any SQLException, such as a
     * rejected row, gives false.
     */
    public boolean insertNew(String ramal, int idSite) {
        boolean result = false;
        PreparedStatement statement = null;
        // Never assigned here; it is passed on as null so the close helper skips it.
        ResultSet resultSet = null;
        Connection dbConnection = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(INSERT_NEW);
            statement.setString(1, ramal);
            statement.setInt(2, idSite);

            statement.execute();

            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }

        return result;
    }

    /**
     * Returns true even when no row has that site id, because only an SQLException makes it false.
     */
    public boolean removeAllOfSite(int idSite) {
        boolean result = false;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        Connection dbConnection = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(REMOVE_FROM_SITE);
            statement.setInt(1, idSite);

            statement.execute();

            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }

        return result;
    }

    /**
     * Deletes every row in GESTAO with no condition.
     */
    public boolean resetManagement() {
        boolean result = false;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        Connection dbConnection = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement("DELETE FROM GESTAO");

            statement.execute();

            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }

        return result;
    }

    /**
     * Closes in reverse order of opening, result set, statement and then connection; null
     * arguments are skipped, and a failed close is printed without stopping the later ones.
     */
    private void closeConnection(ResultSet resultSet, PreparedStatement statement, Connection dbConnection){
        if (resultSet != null) {
            try {
                resultSet.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (dbConnection != null) {
            try {
                dbConnection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
