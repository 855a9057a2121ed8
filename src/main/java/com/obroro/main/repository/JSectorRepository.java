/*
 * CRUD repository for the SETORES table, set up with key idSector, three fields and two search
 * columns, plus a query that finds sectors by name within a site. The connection service and
 * closeConnection come from the base class, since neither is declared here.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbSector;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JSectorRepository extends ICrudRepository<JInfoDbSector> {

    /**
     * Declared before FIELDS and searchColumns because static initializers run in textual order.
     * If moved below them, these non-final Strings would still be null when the arrays are built.
     */
    private static String COLUMN_SECTOR = "sector";
    private static String COLUMN_ID_SITE = "id_site";

    private static String[] FIELDS = {COLUMN_SECTOR, "obs", COLUMN_ID_SITE};
    private static JSearchModel[] searchColumns = createSearchColumns();

    public JSectorRepository() {
        super("SETORES", "idSector", FIELDS, searchColumns);
    }

    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] columns = new JSearchModel[2];
        columns[0] = new JSearchModel(COLUMN_SECTOR, false, "", "", "");
        // Unlike the plain sector column, site sets the flag and supplies the SITES table with
        // id_site on both sides.
        columns[1] = new JSearchModel("site", true, COLUMN_ID_SITE, "SITES", COLUMN_ID_SITE);

        return columns;
    }

    /**
     * Matches case-insensitively with LIKE, so % or _ in sectorName act as wildcards: "sal%" also
     * finds "Sales Office". obs is not read and is set to an empty string. Any SQLException is
     * replaced by a new one with no message or cause. The list is empty when nothing matches.
     */
    public List<JInfoDbSector> checkExists(String sectorName, int idSite) throws SQLException {
        String selectSql = "SELECT * FROM SETORES WHERE LOWER(setor) LIKE LOWER(?) AND id_site=?";
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        try {
            dbConnection =  databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(selectSql);
            statement.setString(1, sectorName);
            statement.setInt(2, idSite);
            resultSet = statement.executeQuery();
            List<JInfoDbSector> response = new ArrayList<>();
            JInfoDbSector infoDbSector;

            while(resultSet.next()) {
                infoDbSector = new JInfoDbSector(Integer.valueOf(resultSet.getInt("id_setor")), resultSet.getString("setor"), "", Integer.valueOf(resultSet.getInt("id_site")));
                response.add(infoDbSector);
            }

            return response;
        } catch (SQLException e) {
            throw new SQLException();
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }

    }
}
