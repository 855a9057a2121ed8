/*
 * Manages rows of the alarmes table on top of the generic CRUD base and adds hand-written JDBC
 * queries. These delete all alarms or those of one input, list one input's alarms in time order,
 * and give a paged, filtered listing of centrals joined with their inputs and sites. Each method
 * takes a connection from databaseConnectionService and closes what it opened in a finally block.
 * The paged listing gets its statement from prepareConsultAlarmStatement, which chooses the
 * filtered column and computes LIMIT and OFFSET.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JAlarmGridModel;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbAlarm;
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
public class JAlarmRepository extends ICrudRepository<JInfoDbAlarm> {

    private static String COLUMN_ID_INPUT = "idInput";
    private static String COLUMN_DATETIME = "dateTime";
    private static String COLUMN_DESCRIPTION = "description";

    private static String[] FIELDS = {
            COLUMN_ID_INPUT,
            COLUMN_DATETIME,
            COLUMN_DESCRIPTION
    };

    /**
     * Only the description column is offered for search, as a plain entry built with false and
     * empty strings.
     */
    private static JSearchModel[] searchColumns = createSearchColumns();

    public JAlarmRepository(){
        super("alarmes", "idAlarm", FIELDS, searchColumns);
    }

    private static JSearchModel[] createSearchColumns() {

        JSearchModel[] columns = new JSearchModel[1];

        columns[0] = new JSearchModel(COLUMN_DESCRIPTION, false, "", "", "");

        return columns;
    }

    public boolean deleteAllAlarms() {

        final String DELETE ="DELETE FROM alarmes";

        PreparedStatement  statement = null;
        Connection conn = null;

        try {

            // Any SQLException from connecting or executing is printed and turned into a false
            // result instead of propagating.
            conn = databaseConnectionService.getDbConnection();
            statement = conn.prepareStatement("DELETE FROM alarmes");
            return statement.executeUpdate() == 1 || statement.executeUpdate() == 0;

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }finally {

            closeConnection(statement, conn);
        }
    }

    /**
     * Maps each row, in ascending DATA_HORA order, into a JInfoDbAlarm. An SQLException is printed
     * and swallowed despite the throws clause, so the caller gets the alarms read so far, possibly
     * an empty list.
     */
    public List<JInfoDbAlarm> consultAlarmByInput(Integer idInput) throws SQLException {

        final String SELECT = "select * from alarmes where id_input=? order by DATA_HORA asc";
        List<JInfoDbAlarm> result = new ArrayList<>();
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        Connection connection = null;

        try {

            connection = databaseConnectionService.getDbConnection();
            statement = connection.prepareStatement("select * from alarmes where id_input=? order by DATA_HORA asc");
            // setInt takes an int, so a null idInput is unboxed and throws NullPointerException
            // before the query runs.
            statement.setInt(1, idInput);
            resultSet = statement.executeQuery();

            while (resultSet.next()) {

                JInfoDbAlarm alarm = new JInfoDbAlarm(resultSet.getInt("id_alarme"), resultSet.getInt("id_input"),
                        resultSet.getTimestamp("data_hora"), resultSet.getString("descricao"));

                result.add(alarm);
            }

        } catch (SQLException e) {

            e.printStackTrace();

        } finally {

            closeConnection(resultSet, statement, connection);
        }
        return result;
    }

    /**
     * Returns false on SQLException after printing it. The finally block still closes the
     * statement and connection.
     */
    public boolean deleteAlarmsByInput(Integer idInput) {

        final String SELECT = "delete from alarmes where id_input=?";
        Connection connection = null;
        PreparedStatement statement = null;

        try {

            connection = databaseConnectionService.getDbConnection();
            statement = connection.prepareStatement("delete from alarmes where id_input=?");
            statement.setInt(1, idInput);
            return statement.executeUpdate() == 1 || statement.executeUpdate() == 0;


        } catch (SQLException e) {

            e.printStackTrace();

        } finally {
            closeConnection(statement, connection);
        }

        return false;
    }

    /**
     * Unlike consultAlarmByInput, a failure here is printed and rethrown as a new SQLException
     * that carries no message or cause.
     */
    public List<JAlarmGridModel> consultCentralAlarm(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws SQLException {

        List<JAlarmGridModel> result = new ArrayList<>();
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        Connection connection = null;

        try {

            connection = databaseConnectionService.getDbConnection();
            statement = prepareConsultAlarmStatement(connection,searchParameters, pageSize, pageNumber);
            resultSet = statement.executeQuery();

            while (resultSet.next()) {

                // getObject keeps a SQL NULL status_envio as null, where getInt would give 0. The
                // cast requires the driver to return an Integer for this column.
                Integer nValue = (Integer) resultSet.getObject("status_envio");
                result.add(new JAlarmGridModel(resultSet.getInt("id_central"), resultSet.getString("central"), resultSet.getString("site"),
                        resultSet.getInt("id_input"),resultSet.getInt("alarmado"), resultSet.getString("email"), nValue
                ));
            }

        } catch (SQLException e) {

            e.printStackTrace();
            throw new SQLException();
        }

        finally {

            closeConnection(resultSet, statement, connection);
        }

        return result;
    }

    /**
     * Only the two fixed column names can enter the formatted SQL. The search text always goes
     * through a ? placeholder, and ILIKE makes the match case-insensitive in PostgreSQL.
     */
    private PreparedStatement prepareConsultAlarmStatement(Connection connection, SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws SQLException {

        // A field equal to central filters on C.CENTRAL and any other value filters on S.SITE. A
        // null field throws NullPointerException.
        String field = searchParameters.getField().equals("central") ? "C.CENTRAL" : "S.SITE";
        String query = String.format("select C.ID_CENTRAL, C.CENTRAL, S.SITE, I.ID_INPUT, I.ALARMADO, U.EMAIL, I.STATUS_ENVIO from CENTRAIS C " +
                "inner join INPUTS I on C.ID_CENTRAL = I.ID_CENTRAL " +
                "inner join SITES S on C.ID_SITE = S.ID_SITE " +
                "WHERE %s ILIKE ? order by C.ID_CENTRAL LIMIT ? OFFSET ?", field);

        Object[] searchArgs = new Object[3];

        // With startsWith, a value abc becomes abc followed by the percentage constant. Otherwise
        // the constant is put on both sides to match anywhere.
        if(searchParameters.isStartsWith()) {
            searchArgs[0] = searchParameters.getValue() + JConstants.PERCENTAGE;
        }else
            searchArgs[0] = JConstants.PERCENTAGE + searchParameters.getValue() + JConstants.PERCENTAGE;

        searchArgs[1] = pageSize;
        // OFFSET skips the earlier pages: pageSize 20 and pageNumber 3 give 40, and pageNumber 1
        // gives 0.
        searchArgs[2] = (pageNumber-1) * pageSize;

        // The array order follows the placeholders: the pattern, then LIMIT, then OFFSET.
        return createPreparedStatement(connection, query, searchArgs);
    }
}
