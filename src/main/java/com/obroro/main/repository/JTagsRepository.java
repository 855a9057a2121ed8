/*
 * Manages a TAGS table with plain JDBC: it lists, inserts, checks and deletes tags. Inserts store
 * upper(tag), and lookups and deletes compare against upper(?), so tags match case-insensitively
 * as long as stored values are upper case. Each method opens its own connection and releases it
 * through closeConnection. Failures are reported through return values, not exceptions.
 */
package com.obroro.main.repository;

import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JTagsRepository {

    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    /**
     * Returns null if getting the connection or running the query fails, and an empty list for an
     * empty table. If reading fails partway, it returns the rows read so far.
     */
    public List<String> getAllUniqueTags() {
        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        List<String> tagList = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement("SELECT TAG FROM TAGS");

            resultSet = statement.executeQuery();

            tagList = new ArrayList<String>();
            while (resultSet.next()) {
                tagList.add(resultSet.getString("tag"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }

        return tagList;
    }

    @SuppressWarnings("finally")
    public boolean saveTag(String tag) {
        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        boolean returnValue = false;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement("insert into tags(tag) values (upper(?))");
            statement.setString(1, tag);

            // An insert that changes no rows is turned into an SQLException. Its SQLState is not
            // 23505, so the catch below returns false.
            if (statement.executeUpdate() == 0) {
                throw new SQLException("Creating -- failed, no ID obtained.");
            }

            returnValue = true;
        } catch (SQLException e) {
            // Unique violation: the tag is already stored
            if (Integer.toString(23505).equals(e.getSQLState())) {
                System.out.println("Tag Dupliacada");
                returnValue = true;
            } else {
                e.printStackTrace();
                returnValue = false;
            }
        } finally {
            // Returning here also swallows any unexpected exception
            closeConnection(resultSet, statement, dbConnection);
            return returnValue;
        }
    }

    @SuppressWarnings("finally")
    public int checkTagExist(String tag) {
        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        int returnValue = 0;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement("select 1 as exists from tags where tag = upper(?)");

            int index = 1;
            statement.setString(index, tag);

            resultSet = statement.executeQuery();

            if (resultSet.next()) {
                returnValue = resultSet.getInt("exists");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            returnValue = -1;
        } finally {
            closeConnection(resultSet, statement, dbConnection);
            return returnValue;
        }
    }

    @SuppressWarnings("finally")
    public int deleteTag(String tag) {
        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        int returnValue = 0;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement("delete from tags where tag = upper(?)");

            int index = 1;
            statement.setString(index, tag);

            returnValue = statement.executeUpdate();

        } catch (SQLException e) {
            e.printStackTrace();
            returnValue = -1;
        } finally {
            closeConnection(resultSet, statement, dbConnection);
            return returnValue;
        }
    }

    /**
     * Resources are closed in the reverse order of opening. Each close has its own try, so one
     * failure does not stop the others from closing.
     */
    private void closeConnection(ResultSet resultSet, PreparedStatement statement, Connection dbConnection) {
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
