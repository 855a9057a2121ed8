/*
 * Reads extension-line rows from the RAMAIS table, joining SITES where a site name or site match
 * is needed, as a Spring repository built on ICrudRepository. The constructor gives the base class
 * the table name, id attribute, field list and search columns built during static initialisation.
 * Two lookups delegate to the inherited getItemBySql; the other methods take a connection from the
 * inherited databaseConnectionService, bind parameters, map rows and release everything through
 * closeConnection in a finally block. Errors in those hand-written queries are printed and turned
 * into null, the rows read so far, or -1 instead of being thrown.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JExtensionLineData;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbExtensionLine;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.utils.JConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JExtensionLineRepository extends ICrudRepository<JInfoDbExtensionLine> {
    private static String ENTENSION_LINE_ATTRIBUTE = "extensionLine";
    private static String DESCRIPTION_ATTRIBUTE = "description";
    private static String TAGS_ATTRIBUTE = "tags";
    private static String EMAIL_ATTRIBUTE = "email";
    private static String ID_SITE_ATTRIBUTE = "idSite";

    private static String COLUMN_ID_SITE = "id_site";

    /**
     * Attribute names in the order handed to the base constructor; the id attribute is passed
     * separately and is not part of this list.
     */
    private static String[] FIELDS = {
        ENTENSION_LINE_ATTRIBUTE,
        DESCRIPTION_ATTRIBUTE,
        TAGS_ATTRIBUTE,
        EMAIL_ATTRIBUTE,
        ID_SITE_ATTRIBUTE,
    };

    /**
     * Static initialisers run in textual order, so this must stay below the attribute constants,
     * or createSearchColumns would read them while they are still null.
     */
    private static JSearchModel[] searchColumns = createSearchColumns();

    public JExtensionLineRepository() {
        super("RAMAIS", "idExtensionLine", FIELDS, searchColumns);
    }

    /**
     * Builds one search entry per searchable attribute; only the site entry sets the flag and
     * carries the id_site column and SITES table names, while the others pass empty strings.
     */
    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] columns = new JSearchModel[5];
        columns[0] = new JSearchModel(ENTENSION_LINE_ATTRIBUTE, false, "", "", "");
        columns[1] = new JSearchModel(DESCRIPTION_ATTRIBUTE, false, "", "", "");
        columns[2] = new JSearchModel(TAGS_ATTRIBUTE, false, "", "", "");
        columns[3] = new JSearchModel(EMAIL_ATTRIBUTE, false, "", "", "");
        columns[4] = new JSearchModel("site", true, COLUMN_ID_SITE, "SITES", COLUMN_ID_SITE);
        return columns;
    }

    /**
     * The inner join means a line is returned only if its site row exists; the arguments go site
     * first, then extension, to match the placeholder order.
     */
    public JInfoDbExtensionLine consultExtensionLinesBySite(int idSite, String extensionLine) throws SQLException {
        final String selectSql = "SELECT * FROM RAMAIS R INNER JOIN SITES S on S.ID_SITE = R.ID_SITE WHERE R.ID_SITE=? AND R.RAMAL=?";
        Object[] statementArgs = {idSite, extensionLine};
        return this.getItemBySql(selectSql, statementArgs);
    }

    /**
     * Unlike the method above there is no join, so a line is found even without a matching site
     * row, and the arguments are bound extension first to follow this query's placeholders.
     */
    public JInfoDbExtensionLine consultExtensionLineByIdSite(final int idSite, final String extensionLineName)
            throws SQLException {
        final String SELECT = "select * from RAMAIS R where R.RAMAL = ? AND R.ID_SITE = ? ";
        Object[] statementArgs = { extensionLineName, idSite };
        return this.getItemBySql(SELECT, statementArgs);
    }

    /**
     * Extrai os dados de uma linha de extension [descricao,tags] dado o id do site
     * e o nome da extensão
     */
    public JExtensionLineData extractExtensionLineData(final int idSite, final String extensionLine)
            throws SQLException {
        // Returns null both when no row matches and when any exception occurs, since the catch
        // below handles it despite the throws clause.
        final String selectSql = "select r.descricao, r.tags from ramais r where r.ramal = ? and r.id_site = ?";
        PreparedStatement st = null;
        ResultSet result = null;
        Connection conn = null;
        JExtensionLineData data = null;
        try {
            conn = this.databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(selectSql);
            int index = 1;
            st.setString(index++, extensionLine);
            st.setInt(index++, idSite);
            result = st.executeQuery();
            // Only the first matching row is used; any further rows are ignored.
            if (result.next()) {
                data = new JExtensionLineData(result.getString("DESCRICAO"), result.getString("TAGS"));
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return data;
        } finally {
            closeConnection(result, st, conn);
        }
        return data;
    }

    public List<JInfoDbExtensionLine> getExtensionLinesPaginated(SearchParameters searchParams, Integer limit,
            Integer offset) {
        final List<JInfoDbExtensionLine> list = new ArrayList<>();
        // The requested field name is resolved to its search model, then to the database column
        // that is put into the query text.
        final JSearchModel search = this.getSearchModel(searchParams.getField());
        String columnName = this.getDBColumnNameFromAttribute(search.getName());

        // Column names cannot be bound as parameters, so #COLUMN# is replaced textually while the
        // search value, limit and offset stay bound.
        String query = "Select R.*, S.site from ramais as R left join sites as S on S.id_site = R.id_site where #COLUMN# ILIKE ? ORDER BY S.site, R.ramal LIMIT ? OFFSET ?";
        // The email column is qualified with the R alias so it refers to the ramais table inside
        // the join.
        if (columnName.equalsIgnoreCase("email")) {
            columnName = "R.email";
        }
        query = String.format(query.replace("#COLUMN#", columnName));

        Object[] searchArgs = new Object[3];
        // For a value of "abc", starts-with gives "abc%" and otherwise "%abc%"; ILIKE makes either
        // match case-insensitive.
        if (searchParams.isStartsWith()) {
            searchArgs[0] = searchParams.getValue() + JConstants.PERCENTAGE;
        } else {
            searchArgs[0] = JConstants.PERCENTAGE + searchParams.getValue() + JConstants.PERCENTAGE;
        }

        searchArgs[1] = limit;
        searchArgs[2] = offset;

        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = this.databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(query);

            int i;
            // Null arguments are skipped, so their placeholders are not bound by this loop.
            if (searchArgs != null) {
                for (i = 0; i < searchArgs.length; ++i) {
                    if (searchArgs[i] != null) {
                        st.setObject(i + 1, searchArgs[i]);
                    }
                }
            }
            rs = st.executeQuery();
            while (rs.next()) {
                JInfoDbExtensionLine extension = new JInfoDbExtensionLine(rs.getInt("id_ramal"), rs.getString("ramal"),
                        rs.getString("descricao"), rs.getString("tags"), rs.getString("email"),
                        rs.getObject("id_site", Integer.class));
                extension.setSiteName(rs.getString("site"));
                list.add(extension);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this returns null, not an empty list, so callers must tell "no matches"
            // apart from "query failed".
            return null;
        } finally {
            closeConnection(rs, st, conn);
        }

        return list;
    }

    public List<JInfoDbExtensionLine> getAllExtensionLines() {
        final List<JInfoDbExtensionLine> list = new ArrayList<>();
        // The left join keeps lines without a site; for those the site name is null and they sort
        // according to the database's null ordering.
        String query = "Select R.*, S.site from ramais as R left join sites as S on S.id_site = R.id_site ORDER BY S.site, R.ramal";
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = this.databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(query);
            rs = st.executeQuery();
            while (rs.next()) {
                JInfoDbExtensionLine extension = new JInfoDbExtensionLine(rs.getInt("id_ramal"), rs.getString("ramal"),
                        rs.getString("descricao"), rs.getString("tags"), rs.getString("email"),
                        rs.getObject("id_site", Integer.class));
                extension.setSiteName(rs.getString("site"));
                list.add(extension);
            }
        } catch (Exception e) {
            // After an error the list still holds whatever rows were read before it, possibly
            // none.
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }

        return list;
    }

    public int checkIfAnyExtensionsHasTag(String tag) {
        // Wrapping tags in commas makes only whole tags match: for tag "abc", ",x,abc,y," matches
        // "%,abc,%" but ",abcd," does not.
        String query = "Select count(ramal) AS COUNT from ramais where concat(',',tags,',') ilike ?";
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        int returnValue = 0;

        try {
            conn = this.databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(query);
            st.setString(1, "%," + tag + ",%");
            rs = st.executeQuery();

            if (rs.next()) {
                returnValue = rs.getInt("COUNT");
            }
        } catch (Exception e) {
            // -1 signals a failed query, so callers can distinguish it from a real count of 0.
            returnValue = -1;
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }

        return returnValue;
    }
}
