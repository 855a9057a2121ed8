/*
 * Stores rejected tickets in REJEITADOS through the generic ICrudRepository, with ticket,
 * exception and protocol as search columns. When a search targets the field site, countTotalSearch
 * and getSearchCruds switch to their own SQL. That SQL matches the site name through centrais and
 * sites with a pattern built from the search value and pages by id_rejeitado. Other fields go to
 * the parent. The class also deletes all rejected tickets of one central and lists tickets by
 * exact protocol.
 */
package com.obroro.main.repository;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbRejectedTicket;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.utils.JConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JRejectedTicketRepository extends ICrudRepository<JInfoDbRejectedTicket> {
    
    private static String SQL_TICKETS_BY_PROTOCOL = "SELECT * FROM rejeitados WHERE protocolo = ?";

    /**
     * Shared FROM/WHERE tail: keeps rows whose central belongs to a site whose name matches the
     * single ILIKE pattern, ignoring case.
     */
    private static final String CONDITION = "FROM rejeitados " +
            "WHERE id_central IN(SELECT id_central FROM centrais WHERE id_site IN " +
            "(SELECT id_site FROM sites WHERE site ILIKE ?))";

    private static String COLUMN_TICKET = "ticket";
    private static String COLUMN_EXCEPTION = "exception";
    private static String COLUMN_ID_CENTRAL = "id_central";
    private static String COLUMN_FORMAT = "format";
    private static String COLUMN_IDFLUX = "idFlux";
    private static String COLUMN_PROTOCOL = "protocol";
    private static String COLUMN_IDIPHOST = "idIpHost";

    private static String[] FIELDS = {COLUMN_TICKET, COLUMN_EXCEPTION, COLUMN_ID_CENTRAL, COLUMN_FORMAT, COLUMN_IDFLUX, COLUMN_PROTOCOL, COLUMN_IDIPHOST};
    private static JSearchModel[] searchColumns = createSearchColumns();

    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] jSearchModels = new JSearchModel[3];

        jSearchModels[0] = new JSearchModel(COLUMN_TICKET, false, "", "", "");
        jSearchModels[1] = new JSearchModel(COLUMN_EXCEPTION, false, "", "", "");
        jSearchModels[2] = new JSearchModel(COLUMN_PROTOCOL, false, "", "", "");

        return jSearchModels;
    }

    /**
     * Both queries reuse CONDITION. The select adds LIMIT and OFFSET placeholders after the
     * pattern, so its arguments must be pattern, page size, offset.
     */
    private String COUNT_SEARCH_JOIN = "SELECT COUNT(*) AS total " + CONDITION;
    private String SELECT_SEARCH_QUERY_JOIN = "SELECT * " + CONDITION + " ORDER BY id_rejeitado LIMIT ? OFFSET ?";

    public JRejectedTicketRepository(){
        super("REJEITADOS", "idRejectedTicket", FIELDS, searchColumns);
    }

    /**
     * A failed count is printed and reported as 0. COUNT(*) yields a single row, so the loop reads
     * one total.
     */
    @Override
    public Integer countTotalSearch(SearchParameters params) {
        if(params.getField().equals("site")) {
            String argument = prepareArgument(params);
            String query = prepareQuery(true);

            Integer result = 0;
            Connection dbConnection = null;
            ResultSet resultSet = null;
            PreparedStatement statement = null;

            try {
                dbConnection = this.databaseConnectionService.getDbConnection();
                params.clone();

                statement = dbConnection.prepareStatement(query);
                statement.setString(1, argument);
                resultSet = statement.executeQuery();

                while (resultSet.next())
                    result = resultSet.getInt("total");

            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeConnection(resultSet, statement, dbConnection);
            }
            return result;
        }
        return super.countTotalSearch(params);
    }

    private String prepareQuery(boolean count){
        String query = "";
        if(count)
            query += COUNT_SEARCH_JOIN;
        else
            query += SELECT_SEARCH_QUERY_JOIN;

        return query;
    }
    /**
     * Builds the ILIKE pattern. For value abc, startsWith gives abc followed by
     * JConstants.PERCENTAGE; otherwise abc is wrapped in it on both sides.
     */
    private String prepareArgument(SearchParameters param){
        String argument;
        if(param.isStartsWith())
            argument = param.getValue() + JConstants.PERCENTAGE;
        else
            argument = JConstants.PERCENTAGE + param.getValue() + JConstants.PERCENTAGE;

        return argument;
    }

    @Override
    public List<JInfoDbRejectedTicket> getSearchCruds(SearchParameters params, Integer itemsPerPage, Integer offset) throws InvalidQueryException {
        String argument = prepareArgument(params);
        Object[] arguments = {argument, itemsPerPage, offset};
        String query = prepareQuery(false);

        // If the site query throws SQLException, the error is printed and the parent's generic
        // search runs instead.
        if(params.getField().equals("site")) {

            try {
                return super.getAllBySql(query, arguments);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return super.getSearchCruds(params, itemsPerPage, offset);
    }

    /**
     * Deletes every rejected ticket of one central. Returns true whenever execute finishes without
     * exception, even if no row matched. No result set is opened, so null is passed to
     * closeConnection.
     */
    public boolean deleteByCentral(Integer idCentral){
        boolean result = false;

        String sql = "delete from rejeitados where id_central = ? ;";
        PreparedStatement statement = null;
        Connection dbConnection = null;

        try {
            dbConnection = this.databaseConnectionService.getDbConnection();
            statement = dbConnection
                    .prepareStatement(sql);

            statement.setInt(1, idCentral);

            statement.execute();
            result = true;

        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            closeConnection(null, statement,dbConnection);
        }
        return result;
    }

    /**
     * Exact match on protocolo; rows are mapped by the parent's getAllBySql.
     */
    public List<JInfoDbRejectedTicket> getRejectedTicketsByProtocol(String protocol) throws SQLException{
        Object[]
                statementArgs = {protocol
        };

        return getAllBySql(SQL_TICKETS_BY_PROTOCOL, statementArgs);
    }
}
