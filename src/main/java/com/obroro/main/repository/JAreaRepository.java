/*
 * Binds the CRUD base to the AREAS table for JInfoDbArea rows and adds two direct JDBC lookups.
 * One reads the degree for an origin and destination area pair from AREASEDEGRAUS. The other tests
 * whether a site already has an area with a given name. Each lookup opens its own connection and
 * closes it in a finally block.
 */
package com.obroro.main.repository;

import com.obroro.main.model.EDegrauType;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbArea;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Repository;

@Repository
public class JAreaRepository extends ICrudRepository<JInfoDbArea> {

    private static String COLUMN_AREA = "area";
    private static String COLUMN_OBS = "obs";
    /**
     * Unlike the other names, this one is snake_case. It is used both as a field and as both
     * column arguments of the site search entry.
     */
    private static String COLUMN_ID_SITE = "id_site";

    private static String[] FIELDS = {
            COLUMN_AREA,
            COLUMN_OBS,
            COLUMN_ID_SITE
    };

    private static JSearchModel[] searchColumns = createSearchColumns();

    public JAreaRepository() {
        super("AREAS", "idArea", FIELDS, searchColumns);
    }

    private static JSearchModel[] createSearchColumns() {

        JSearchModel[] columns = new JSearchModel[3];

        columns[0] = new JSearchModel(COLUMN_AREA, false, "", "", "");
        columns[1] = new JSearchModel(COLUMN_OBS, false, "", "", "");
        // The site entry is the only one built with true and with a table name, SITES, given.
        columns[2] = new JSearchModel("site", true, COLUMN_ID_SITE, "SITES", COLUMN_ID_SITE);

        return columns;
    }

    /**
     * Looks up the row for the exact area pair and converts its DEGRAU text with
     * EDegrauType.getByDesc. It returns null when no row matches or when any exception is printed.
     */
    public EDegrauType getDegreeByArea(String originArea, String destinationArea) {
        PreparedStatement st = null;
        ResultSet rs = null;
        Connection conn = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement("SELECT * FROM AREASEDEGRAUS WHERE AREAORIGEM = ? AND AREADESTINO = ?");
            // The post-increment binds originArea to placeholder 1 and destinationArea to
            // placeholder 2.
            int index=1;
            st.setString(index++, originArea);
            st.setString(index++, destinationArea);
            rs = st.executeQuery();
            if(rs.next())
                return EDegrauType.getByDesc(rs.getString("DEGRAU"));
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {

            closeConnection(rs, st, conn);
        }

        return null;
    }

    /**
     * LOWER on both sides makes the match case-insensitive. Because the name is used as a LIKE
     * pattern, a percent sign or underscore in it acts as a wildcard. The method returns true as
     * soon as one row exists.
     */
    public Boolean checkExists(String areaName, int idSite) throws SQLException {

        String selectSql = "SELECT * FROM AREAS WHERE LOWER(area) LIKE LOWER(?) AND id_site=?";
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet result = null;

        try{

            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(selectSql);
            statement.setString(1, areaName);
            statement.setInt(2, idSite);
            result = statement.executeQuery();
            if(result.next())
                return true;

        } catch(SQLException ex) {

            // The original exception is dropped. The caller receives a new SQLException with no
            // message or cause.
            throw new SQLException();

        } finally {

            closeConnection(result, statement, dbConnection);
        }

        return false;
    }
}
