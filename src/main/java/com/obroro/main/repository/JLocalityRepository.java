/*
 * Reads locality rows from the LOCALIDADES table and maps them into JInfoDbLocality objects,
 * partly through hand-written JDBC queries and partly through the generic search and listing
 * inherited from ICrudRepository. Each hand-written method takes a connection from the injected
 * JDatabaseConnectionService, binds its arguments to a prepared statement, walks the result set
 * and closes everything in a finally block. A row whose locality name contains "REGIÃO 0" counts
 * as a mobile locality, and each method flags, excludes or selects such rows in its own way. SQL
 * errors are printed and turned into null, an empty list or a partly filled list rather than
 * thrown.
 */
package com.obroro.main.repository;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbLocality;
import com.obroro.main.repository.interfaces.ICrudRepository;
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
public class JLocalityRepository extends ICrudRepository<JInfoDbLocality> {

    /**
     * Column names as the base class knows them; they are not final, so they must stay declared
     * above searchColumns, whose initializer reads them during class initialization and would
     * otherwise see nulls.
     */
    private static String COLUMN_LOCALITY = "locality";
    private static String COLUMN_UF = "uf";
    private static String COLUMN_AREA = "area";
    private static String COLUMN_REGION_OF_TARIFF = "regionOfTariff";
    private static String COLUMN_DDD = "ddd";
    private static String COLUMN_CAPITAL = "capital";
    private static String COLUMN_ID_COUNTRY = "idCountry";
    private static String COLUMN_LATITUDE = "latitude";
    private static String COLUMN_LONGITUDE = "longitude";
    private static String COLUMN_CONURBATED = "conurbated";
    /**
     * Not a plain column but an SQL expression giving the numeric CONURBADA column as text, so
     * text search can be applied to it; countTotalSearch and getSearchCruds swap it in.
     */
    private static String COLUMN_CONURBATED_TEXT = "CAST(CONURBADA AS TEXT)";
    private static String COLUMN_LOCAL_CNL_INITIALS = "localCNLInitials";
    private static String COLUMN_LOCALITY_DISPLAY = "localityDisplay";

    /**
     * Full listing used by getAllLocalities, sorted by locality name.
     */
    private static final String LOCALITY_ORDERED = "SELECT * FROM LOCALIDADES ORDER BY LOCALIDADE";
    /**
     * Same listing without mobile localities, used by getNonMobileLocalities.
     */
    private static final String LOCALITY_NON_MOBILE = "SELECT * FROM LOCALIDADES WHERE LOCALIDADE NOT LIKE '%REGIÃO 0%' ORDER BY LOCALIDADE";

    /**
     * Twelve field names handed to the base class; the text-cast expression is not among them and
     * appears only in searchColumns.
     */
    private static String[] FIELDS = new String[]{
            COLUMN_LOCALITY, COLUMN_UF, COLUMN_AREA, COLUMN_REGION_OF_TARIFF, COLUMN_DDD, COLUMN_CAPITAL, COLUMN_ID_COUNTRY,
            COLUMN_LATITUDE, COLUMN_LONGITUDE, COLUMN_CONURBATED, COLUMN_LOCAL_CNL_INITIALS, COLUMN_LOCALITY_DISPLAY
    };

    private static JSearchModel[] searchColumns = createSearchColumns();

    /**
     * Both arguments go through LIKE, so callers may pass SQL wildcards such as % in either one.
     */
    private static final String SQL_LOCALITY_FOR_PROCESSING =
            "SELECT DDD, AREA, CONURBADA, UF, SIGLA_CNL_LOCAL, LOCALIDADE, CAPITAL, LOCALIDADE_EXIBICAO " +
            "FROM LOCALIDADES WHERE LOCALIDADE LIKE ? AND UF LIKE ?";

    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    /**
     * Hands the table name, the "locality" column, the field list and the search descriptors to
     * the shared CRUD base.
     */
    public JLocalityRepository() {
        super("LOCALIDADES", "locality", FIELDS, searchColumns);
    }

    /**
     * Builds one search descriptor per field, keeping FIELDS order except that slot 11 holds the
     * CONURBADA text expression, built with the single-argument constructor, and the display
     * column moves to slot 12; the array size of 13 must match the assignments or a slot stays
     * null.
     */
    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] columns = new JSearchModel[13];
        columns[0] = new JSearchModel(COLUMN_LOCALITY, false, "", "","");
        columns[1] = new JSearchModel(COLUMN_UF, false, "", "","");
        columns[2] = new JSearchModel(COLUMN_AREA, false, "", "","");
        columns[3] = new JSearchModel(COLUMN_REGION_OF_TARIFF, false, "", "","");
        columns[4] = new JSearchModel(COLUMN_DDD, false, "", "","");
        columns[5] = new JSearchModel(COLUMN_CAPITAL, false, "", "","");
        columns[6] = new JSearchModel(COLUMN_ID_COUNTRY, false, "", "","");
        columns[7] = new JSearchModel(COLUMN_LATITUDE, false, "", "","");
        columns[8] = new JSearchModel(COLUMN_LONGITUDE, false, "", "","");
        columns[9] = new JSearchModel(COLUMN_CONURBATED, false, "", "","");
        columns[10] = new JSearchModel(COLUMN_LOCAL_CNL_INITIALS, false, "", "","");
        columns[11] = new JSearchModel(COLUMN_CONURBATED_TEXT);
        columns[12] = new JSearchModel(COLUMN_LOCALITY_DISPLAY, false, "", "","");

        return columns;
    }

    /**
     * Looks up one locality by exact name and state, returning null when no row matches or the
     * query fails, since the SQLException is caught inside. The locality argument, not the stored
     * value, becomes the object's name, and the CNL initials start as "-".
     */
    public JInfoDbLocality consultLocations(String locality, String uf) throws SQLException {
        String selectSql = "SELECT * FROM LOCALIDADES WHERE localidade=? and uf=?";
        JInfoDbLocality infoDbLocality = null;

        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet result = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(selectSql);
            statement.setString(1, locality);
            statement.setString(2, uf);

            result = statement.executeQuery();

            if (result.next()) {
                infoDbLocality = new JInfoDbLocality(locality, result.getString("uf"), result.getString("area"),
                        result.getString("regiaotarifaria"), result.getString("ddd"), result.getInt("capital"),
                        result.getInt("id_pais"), result.getString("longitude"), result.getString("latitude"),
                        false, result.getInt("conurbada"), "-", result.getString("localidade_exibicao")
                );

                // Only a conurbated value of 2 carries CNL initials; any other value keeps the "-"
                // default.
                if (infoDbLocality.getConurbated() == 2) {
                    infoDbLocality.setLocalCNLInitials(result.getString("sigla_cnl_local"));
                }

                // A name such as "X REGIÃO 0" gives indexOf 2, so the locality is marked mobile;
                // the match has to start after the first character to count.
                if (infoDbLocality.getLocality().toUpperCase().indexOf("REGIÃO 0") > 0) {
                    infoDbLocality.setMobileLocality(true);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(result, statement, dbConnection);
        }

        return infoDbLocality;
    }

    /**
     * Lists a state's localities in name order, leaving out mobile ones; ILIKE makes that
     * exclusion case-insensitive. Returns an empty list when nothing matches, and the rows read so
     * far if a failure happens mid-way.
     */
    public List<JInfoDbLocality> getLocalitiesByState(String uf) throws SQLException {
        String selectSql = "SELECT * FROM LOCALIDADES WHERE uf=? and localidade NOT ILIKE '%REGIÃO 0%' ORDER BY localidade";
        List<JInfoDbLocality> result = new ArrayList<>();

        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(selectSql);
            statement.setString(1, uf);

            rs = statement.executeQuery();

            while (rs.next()) {
                result.add(new JInfoDbLocality(rs.getString("localidade"), rs.getString("uf"), rs.getString("area"),
                        rs.getString("regiaotarifaria"), rs.getString("ddd"), rs.getInt("capital"), rs.getInt("id_pais"),
                        rs.getString("longitude"), rs.getString("latitude"), false, rs.getInt("conurbada"), "-", rs.getString("localidade_exibicao")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, statement, dbConnection);
        }

        return result;
    }

    /**
     * Returns the first row matching both LIKE patterns with a reduced set of columns filled
     * through setters, or null when nothing matches or any exception occurs; the finally block
     * still closes the resources after either return.
     */
    public JInfoDbLocality getLocalityForProcessing(String localityForProcessing, String uf) {
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(SQL_LOCALITY_FOR_PROCESSING);

            // The running index keeps the bound values in the same order as the two ? marks in
            // SQL_LOCALITY_FOR_PROCESSING.
            int index = 1;
            st.setString(index++, localityForProcessing);
            st.setString(index++, uf);

            rs = st.executeQuery();

            if (!rs.next()) {
                return null;
            }

            JInfoDbLocality locality = new JInfoDbLocality();
            locality.setLocality(rs.getString("LOCALIDADE"));
            locality.setArea(rs.getString("AREA"));
            locality.setDdd(rs.getString("DDD"));
            locality.setConurbated(rs.getInt("CONURBADA"));
            locality.setUf(rs.getString("UF"));
            locality.setLocalCNLInitials(rs.getString("SIGLA_CNL_LOCAL"));
            locality.setCapital(rs.getInt("CAPITAL"));
            locality.setLocalityDisplay(rs.getString("LOCALIDADE_EXIBICAO"));

            return locality;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeConnection(rs, st, conn);
        }
    }

    /**
     * Builds a filtered query from up to three optional parts, a pattern on the chosen field, an
     * exact state match and a mobile filter, joined by where or and. An empty value or uf switches
     * off its part and a filter of 0 switches off the third.
     */
    public List<JInfoDbLocality> consultLocalitiesSearch(String uf, String value, String field,
                                                         Integer filter, boolean startsWith) throws SQLException {
        // The field is spliced into the SQL text rather than bound, so it has to be a bare
        // identifier; an empty field skips the check.
        if (!field.isEmpty() && !isColumnName(field)) {
            throw new SQLException("Invalid search field");
        }
        String select = "select LO.LOCALIDADE, LO.UF, LO.DDD, LO.AREA, LO.REGIAOTARIFARIA, LO.LOCALIDADE_EXIBICAO from LOCALIDADES LO ";
        List<JInfoDbLocality> localities = new ArrayList<>();
        // Values bound to the query placeholders, in order
        List<String> parameters = new ArrayList<>();

        value = value.toUpperCase();
        if (!value.trim().equals("")) {
            // With no field named, a value that does not parse as an integer is replaced by "0"
            // before the pattern is built.
            if (field.equals("")) {
                try {
                    Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    value = "0";
                }
            }
            // Without startsWith the pattern matches anywhere: for value "ab" the bound pattern
            // becomes "%AB%", and with startsWith it is "AB%".
            if (!startsWith) {
                value = "%" + value;
            }
            select += ("where UPPER(LO." + field + ") like UPPER(?) ");
            parameters.add(value + "%");
        }
        if (!uf.equals("")) {
            if (!value.equals("")) {
                select += "and ";
            } else {
                select += "where ";
            }
            // From here value only serves as a flag that a where clause has been started, so the
            // filter below is joined with and.
            value = "0";
            select += "UPPER(LO.UF) = UPPER(?) ";
            parameters.add(uf);
        }
        if (filter != 0) {
            if (!value.equals("")) {
                select += "and ";
            } else {
                select += "where ";
            }
            // Filter 1 keeps only localities without "REGIÃO 0" in the name and filter 2 only
            // those with it; both use literal text, so they add no bound parameter.
            if (filter == 1) {
                select += "UPPER(LO.LOCALIDADE) not like UPPER('%REGIÃO 0%') ";
            } else if (filter == 2) {
                select += "UPPER(LO.LOCALIDADE) like UPPER('%REGIÃO 0%') ";
            }
        }
        if (!field.equals("")) {
            select += ("order by LO." + field);
        }

        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try {

            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(select);
            // Parameters are bound in the order they were appended, which is the order their ?
            // marks appear in the built text.
            for (int i = 0; i < parameters.size(); i++) {
                statement.setString(i + 1, parameters.get(i));
            }
            rs = statement.executeQuery();

            while (rs.next()) {
                // Uses the shorter constructor, so only name, state, DDD, area, tariff region and
                // display name are filled for search results.
                localities.add(new JInfoDbLocality(rs.getString("localidade"), rs.getString("uf"), rs.getString("ddd"),
                        rs.getString("area"), rs.getString("regiaotarifaria"), rs.getString("localidade_exibicao")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, statement, dbConnection);
        }

        return localities;
    }

    /**
     * Accepts a letter or underscore followed by letters, digits or underscores, so "uf" and
     * "localidade_exibicao" pass while "uf;" or "LO.uf" fail.
     */
    private static boolean isColumnName(String name) {
        return name.matches("[A-Za-z_][A-Za-z0-9_]*");
    }

    /**
     * Lists the localities linked to one region through localidadesregioes, joined on the locality
     * name. A null idRegion throws NullPointerException when unboxed for setInt, which the
     * SQLException handler does not catch.
     */
    public List<JInfoDbLocality> getLocalitiesByIdRegion(Integer idRegion) throws SQLException {
        List<JInfoDbLocality> resultList = new ArrayList<>();
        String selectSql = "SELECT * FROM localidades AS loc INNER JOIN localidadesregioes AS lr ON loc.localidade=lr.localidade WHERE lr.id_regiao=?";

        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet result = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(selectSql);
            statement.setInt(1, idRegion);

            result = statement.executeQuery();

            while (result.next()) {
                resultList.add(new JInfoDbLocality(result.getString("localidade"), result.getString("uf"),
                        result.getString("ddd"), result.getString("area"), result.getString("regiaotarifaria"),
                        result.getString("localidade_exibicao")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(result, statement, dbConnection);
        }

        return resultList;
    }

    /**
     * The caller's SearchParameters object is changed in place, so its field stays set to the text
     * expression after this returns.
     */
    @Override
    public Integer countTotalSearch(SearchParameters searchParams) {
        // The conurbated column is numeric, so it is searched through its text form
        if (COLUMN_CONURBATED.equals(searchParams.getField())) {
            searchParams.setField(COLUMN_CONURBATED_TEXT);
        }

        return super.countTotalSearch(searchParams);
    }

    @Override
    public List<JInfoDbLocality> getSearchCruds(SearchParameters searchParams,
                                                Integer limit, Integer offset) throws InvalidQueryException {
        if (COLUMN_CONURBATED.equals(searchParams.getField())) {
            searchParams.setField(COLUMN_CONURBATED_TEXT);
        }

        return super.getSearchCruds(searchParams, limit, offset);
    }

    /**
     * Delegates to the base class's getAllBySql with no arguments; on SQLException the empty list
     * is returned instead.
     */
    public List<JInfoDbLocality> getAllLocalities() {
        List<JInfoDbLocality> results = new ArrayList<>();

        try {
            results = getAllBySql(LOCALITY_ORDERED, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Same as getAllLocalities but with the query that leaves out mobile localities.
     */
    public List<JInfoDbLocality> getNonMobileLocalities() {
        List<JInfoDbLocality> results = new ArrayList<>();

        try {
            results = getAllBySql(LOCALITY_NON_MOBILE, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return results;
    }
}
