/*
 * Reads and deletes rows of the ROTAS table, and checks for carrier rows in OPERADORAS, on top of
 * the generic CRUD base that the constructor sets up with table rotas, key idRoute, FIELDS and the
 * search columns. Each query method takes a connection from the injected databaseConnectionService
 * and binds parameters to a prepared statement. It maps result rows into JInfoDbRoutes and hands
 * the result set, statement and connection to the inherited closeConnection in a finally block.
 * SQL errors are mostly printed and turned into false, null or an empty list instead of being
 * thrown, so a caller sees a failed query the same way as no match.
 */
package com.obroro.main.repository;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbRoutes;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JRoutesRepository extends ICrudRepository<JInfoDbRoutes> {

    /**
     * Property names handed to the base constructor. Static fields initialize top to bottom, so
     * FIELDS and searchColumns are both set before any instance passes them to super.
     */
    private static String[] FIELDS = {"route", "area", "initialIntervalTronco", "finalIntervalTronco",
                                        "idCarrier", "idSite", "locality", "localityUf", "keepRouteCarrier", "interconnection"};
    /**
     * Only route, area and the two Tronco interval columns are searchable. None of the four sets
     * the boolean flag or names another table.
     */
    private static JSearchModel[] searchColumns = createSearchColumns();

    /**
     * Leaves out AREA, both Tronco interval columns and ID_SITE, so a route read by
     * getRouteForProcessing carries no area, intervals or site.
     */
    private static final String SQL_ROUTE_FOR_PROCESSING =
            "SELECT ID_ROTA, ROTA, ID_OPERADORA, LOCALIDADE, LOCALIDADE_UF, MANTER_OPERADORA, INTERLIGACAO " +
            "FROM ROTAS " +
            "WHERE ROTA = ? AND ID_SITE = ?";

    /**
     * Same columns as above plus both Tronco interval columns, filtered only by site, so every
     * route of the site comes back.
     */
    private static final String SQL_ROUTE_FOR_PROCESSING_BY_LINE =
            "SELECT ID_ROTA, ROTA, ID_OPERADORA, LOCALIDADE, LOCALIDADE_UF, FAIXAINICIALTRONCO, FAIXAFINALTRONCO, MANTER_OPERADORA, INTERLIGACAO " +
                    "FROM ROTAS " +
                    "WHERE ID_SITE = ?";

    public JRoutesRepository() {
        super("rotas", "idRoute", FIELDS, searchColumns);
    }

    /**
     * Field-injected by Spring after construction, so it is still null inside the constructor and
     * can only be used from the query methods.
     */
    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    private static JSearchModel[] createSearchColumns() {

        JSearchModel[] columns = new JSearchModel[4];
        columns[0] = new JSearchModel("route", false, "", "", "");
        columns[1] = new JSearchModel("area", false, "", "", "");
        columns[2] = new JSearchModel("initialIntervalTronco", false, "", "", "");
        columns[3] = new JSearchModel("finalIntervalTronco", false, "", "", "");

        return columns;
    }

    /**
     * Returns true when OPERADORAS has a row with this id, and false when there is none or the
     * query raises SQLException. A null idCarrier fails with NullPointerException when setInt
     * unboxes it; that exception is not caught and reaches the caller after finally closes
     * resources.
     */
    public Boolean confirmIdCarrierExists (final Integer idCarrier) throws JHandlerException {

        final String SQL_ID_CARRIER = "SELECT * FROM OPERADORAS as o WHERE o.ID_OPERADORA = ?";
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = this.databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(SQL_ID_CARRIER);

            int index = 1;
            st.setInt(index++, idCarrier);
            rs = st.executeQuery();

            if (rs.next()) {

                return true;
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            this.closeConnection(rs, st, conn);
        }

        return false;
    }

    /**
     * Returns true when at least one ROTAS row references the carrier, not a route object. SQL
     * errors and null input behave as in confirmIdCarrierExists.
     */
    public Boolean getRouteByCarrierId (final Integer idCarrier) throws JHandlerException {

        final String SQL_ROUTE_FOR_CARRIER = "SELECT * FROM ROTAS as r WHERE r.ID_OPERADORA = ?";
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = this.databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(SQL_ROUTE_FOR_CARRIER);

            int index = 1;
            st.setInt(index++, idCarrier);
            rs = st.executeQuery();

            if (rs.next()) {

                return true;
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            this.closeConnection(rs, st, conn);
        }

        return false;
    }

    /**
     * Matches numerically: route is parsed with Integer.valueOf and compared with the column cast
     * to INTEGER, so "0042" also matches a stored "42". A non-numeric route throws
     * NumberFormatException, which escapes the SQLException catch. Only the first row is mapped,
     * and the returned route text is the caller's string, not the stored one.
     */
    public JInfoDbRoutes consultRoutesBySite(String route, int idOriginSite) throws SQLException {
        String selectSql = "SELECT * FROM ROTAS WHERE CAST(rota AS INTEGER)=? AND id_site=?";
        JInfoDbRoutes infoDbRoutes = null;
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet result = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(selectSql);
            statement.setInt(1, Integer.valueOf(route));
            statement.setInt(2, idOriginSite);

            result = statement.executeQuery();
            if (result.next()) {
                // getInt returns 0 for SQL NULL, so a missing carrier, site or manter_operadora
                // value arrives here as 0 rather than null.
                infoDbRoutes = new JInfoDbRoutes(Integer.valueOf(result.getInt("id_rota")), route, result.getString("area"),
                        result.getString("faixainicialtronco"), result.getString("faixafinaltronco")
                        , Integer.valueOf(result.getInt("id_operadora")), result.getString("localidade"),
                        result.getString("localidade_uf"), Integer.valueOf(result.getInt("id_site")),
                        Integer.valueOf(result.getInt("manter_operadora")),
                        Boolean.valueOf(result.getBoolean("interligacao")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(result, statement, dbConnection);
        }
        return infoDbRoutes;
    }

    /**
     * Returns every route of the site in whatever order the database yields, since there is no
     * ORDER BY. No rows and a swallowed SQLException both give an empty list; an error partway
     * through keeps the rows already added.
     */
    public List<JInfoDbRoutes> consultRoutesList(int idSite) throws SQLException {
        String selectSql = "SELECT * FROM ROTAS WHERE ID_SITE = ?";
        List<JInfoDbRoutes> routes = new LinkedList();
        JInfoDbRoutes infoDbRoutes = null;
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet result = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(selectSql);
            statement.setInt(1, Integer.valueOf(idSite));

            result = statement.executeQuery();
            while (result.next()){
                infoDbRoutes = new JInfoDbRoutes(Integer.valueOf(result.getInt("id_rota")), result.getString("rota"), result.getString("area"),
                                                    result.getString("faixainicialtronco"), result.getString("faixafinaltronco")
                                                    , Integer.valueOf(result.getInt("id_operadora")), result.getString("localidade"),
                        result.getString("localidade_uf"), Integer.valueOf(result.getInt("id_site")),
                                                    Integer.valueOf(result.getInt("manter_operadora")),
                                                    Boolean.valueOf(result.getBoolean("interligacao")));

                routes.add(infoDbRoutes);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(result, statement, dbConnection);
        }
        return routes;
    }

    /**
     * Looks up one route by id and maps every column, including area, intervals and site. Returns
     * null when the id is absent or on SQL error; a null idRoute throws NullPointerException on
     * unboxing.
     */
    public JInfoDbRoutes consultRoutes(Integer idRoute) throws SQLException {
        String selectSql = "SELECT * FROM ROTAS WHERE id_rota=?";
        JInfoDbRoutes infoDbRoutes = null;
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet result = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(selectSql);
            statement.setInt(1, idRoute);

            result = statement.executeQuery();
            if (result.next()) {
                infoDbRoutes = new JInfoDbRoutes(Integer.valueOf(result.getInt("id_rota")), result.getString("rota"),
                        result.getString("area"), result.getString("faixainicialtronco"), result.getString("faixafinaltronco")
                        , Integer.valueOf(result.getInt("id_operadora")), result.getString("localidade"),
                        result.getString("localidade_uf"), Integer.valueOf(result.getInt("id_site")),
                        Integer.valueOf(result.getInt("manter_operadora")),
                        Boolean.valueOf(result.getBoolean("interligacao")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(result, statement, dbConnection);
        }
        return infoDbRoutes;
    }

    /**
     * Unlike consultRoutesBySite, this compares ROTA as text after trimming, so " 42 " matches a
     * stored "42" but "042" does not. Any Exception, including the NullPointerException from a
     * null route or idSite, is printed and yields null, the same result as no match.
     */
    public JInfoDbRoutes getRouteForProcessing (final String route, final Integer idSite) {

        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = this.databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(SQL_ROUTE_FOR_PROCESSING);

            int index = 1;
            st.setString(index++, route.trim());
            st.setInt(index++, idSite);
            rs = st.executeQuery();

            if (rs.next()) {

                final JInfoDbRoutes r = new JInfoDbRoutes();
                r.setIdRoute (rs.getInt("ID_ROTA"));
                r.setRoute (rs.getString("ROTA"));
                r.setIdCarrier(rs.getInt("ID_OPERADORA"));
                r.setLocality(rs.getString("LOCALIDADE"));
                // JDBC column labels are case-insensitive, so the mixed-case LOCALIDADE_uf still
                // reads LOCALIDADE_UF.
                r.setLocalityUf(rs.getString("LOCALIDADE_uf"));
                r.setKeepRouteCarrier(rs.getInt("manter_operadora"));
                r.setInterconnection(rs.getBoolean("interligacao"));

                return r;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeConnection(rs, st, conn);
        }

        return null;
    }

    /**
     * Deletes every route of the site in one statement. Failures are only printed, so the caller
     * cannot tell a failed delete from one that removed nothing. A null idSite throws
     * NullPointerException on unboxing.
     */
    public void clearRoutesFromSite(Integer idSite) {
        String selectSql = "DELETE FROM ROTAS WHERE ID_SITE = ?";
        JInfoDbRoutes infoDbRoutes = null;
        Connection dbConnection = null;
        PreparedStatement statement = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(selectSql);
            statement.setInt(1, Integer.valueOf(idSite));

            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // An update produces no result set, hence the two-argument closeConnection.
            closeConnection(statement, dbConnection);
        }
    }

    /**
     * Returns null, not an empty list, when the site has no routes or an Exception occurs before
     * the first row, so callers must check for null. The list is created on the first row, and an
     * error after that returns only the rows read so far.
     */
    public List<JInfoDbRoutes> getRouteForProcessingByLine(String line, Integer idSite) {

        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        List<JInfoDbRoutes> listRoutes = null;

        try {
            conn = this.databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(SQL_ROUTE_FOR_PROCESSING_BY_LINE);

            int index = 1;
            st.setInt(index++, idSite);
            rs = st.executeQuery();

            while (rs.next()) {

                if (listRoutes == null)
                    listRoutes = new ArrayList<>();

                final JInfoDbRoutes r = new JInfoDbRoutes();
                r.setIdRoute (rs.getInt("ID_ROTA"));
                r.setRoute (rs.getString("ROTA"));
                r.setIdCarrier(rs.getInt("ID_OPERADORA"));
                r.setLocality(rs.getString("LOCALIDADE"));
                r.setLocalityUf(rs.getString("LOCALIDADE_UF"));
                r.setKeepRouteCarrier(rs.getInt("manter_operadora"));
                r.setInitialIntervalTronco(rs.getString("faixainicialtronco"));
                r.setFinalIntervalTronco(rs.getString("faixafinaltronco"));
                r.setInterconnection(rs.getBoolean("interligacao"));

                listRoutes.add(r);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeConnection(rs, st, conn);
        }

        return listRoutes;
    }

    /**
     * Calls wasNull right after getInt to tell SQL NULL from a stored 0: NULL gives null and 0
     * gives 0. wasNull refers to the last column read, so nothing may be read between the two
     * calls.
     */
    Integer getNullableInt(String colName, ResultSet rs) throws SQLException {
        int colValue = rs.getInt(colName);
        return rs.wasNull() ? null : colValue;
    }
}
