/*
 * Runs aggregate queries over the call records table bilhe for a flat-plan report. Every query
 * counts only rows with tipo 'O' whose transf is null or differs from 'servi' and whose data lies
 * between the two timestamps. Each method that queries borrows a connection from the injected
 * service, binds its parameters by position and maps each row into a
 * JFlatConsolidateByCarrierModel or a JSONArray. It then passes the result set, statement and
 * connection to closeConnection in its finally block. Caught errors are printed, not rethrown, and
 * the list-returning methods then return null, so callers must handle null.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JFlatConsolidateByCarrierModel;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JFlatPlanRepository {

    /**
     * Source of the connection that each method obtains and then closes through closeConnection;
     * the class keeps no other state between calls.
     */
    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    /**
     * Aggregates seglig per ramal for lines whose linha, cast to integer, lies between lineStart
     * and lineEnd inclusive; binding order is the two dates first, then the two line bounds,
     * matching the placeholders' order. A linha value that cannot be cast makes the query fail,
     * and the error is only printed.
     */
    public void getByLine(Long lineStart, Long lineEnd, Timestamp initialDate, Timestamp finalDate) {
        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;

        String sql = "SELECT ramal AS \"ramal\", sum(seglig) AS \"sum(seglig)\", avg(seglig) AS \"avg(seglig)\",  min(seglig) AS \"min(seglig)\",  max(seglig) AS \"max(seglig)\", count(*) AS quant from bilhe where tipo = 'O' and (transf is null or transf != 'servi') and data between ?  and ? and CAST(linha AS INTEGER) between ? and ? group by ramal";
        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement("SELECT ramal AS \"ramal\", sum(seglig) AS \"sum(seglig)\", avg(seglig) AS \"avg(seglig)\",  min(seglig) AS \"min(seglig)\",  max(seglig) AS \"max(seglig)\", count(*) AS quant from bilhe where tipo = 'O' and (transf is null or transf != 'servi') and data between ?  and ? and CAST(linha AS INTEGER) between ? and ? group by ramal");
            int index = 1;
            // BETWEEN is inclusive at both ends, so a call stamped exactly at finalDate is
            // counted.
            statement.setTimestamp(index++, initialDate);
            statement.setTimestamp(index++, finalDate);
            statement.setLong(index++, lineStart);
            statement.setLong(index++, lineEnd);

            resultSet = statement.executeQuery();


        } catch (Exception e) {
            System.out.println(e.getMessage());

        } finally {
            this.closeConnection(resultSet, statement, dbConnection);
        }

    }

    /**
     * Groups by ramal and rotaoperadora for one carrier; with a non-empty extensoes list only
     * matching extensions are kept, otherwise all extensions of that carrier are returned.
     */
    public List<JFlatConsolidateByCarrierModel> getTicketsByCarrier(Timestamp initialDate, Timestamp finalDate, Integer idCarrier, List<String> extensoes) {
        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        List<JFlatConsolidateByCarrierModel> list = null;
        String sql = "SELECT ramal AS \"ramal\", rotaoperadora as \"rotaoperadora\", sum(seglig) AS \"sum(seglig)\", avg(seglig) AS \"avg(seglig)\",  min(seglig) AS \"min(seglig)\",  max(seglig) AS \"max(seglig)\", count(*) AS quant from bilhe where tipo = 'O' and (transf is null or transf != 'servi') and data between ?  and ? and id_operadora = ? group by ramal, rotaoperadora";
        try {
            dbConnection = databaseConnectionService.getDbConnection();
            // The same emptiness test is repeated below, so the fourth parameter is bound only
            // when the four-placeholder statement was prepared; the two tests must stay in step.
            if (extensoes != null && !extensoes.isEmpty()) {
                String sqlAdv = "SELECT ramal AS \"ramal\", rotaoperadora as \"rotaoperadora\", sum(seglig) AS \"sum(seglig)\", avg(seglig) AS \"avg(seglig)\",  min(seglig) AS \"min(seglig)\",  max(seglig) AS \"max(seglig)\", count(*) AS quant from bilhe where tipo = 'O' and (transf is null or transf != 'servi') and data between ?  and ? and id_operadora = ?  and ramal similar to ? group by ramal, rotaoperadora";
                statement = dbConnection.prepareStatement(sqlAdv);
            } else
                statement = dbConnection.prepareStatement("SELECT ramal AS \"ramal\", rotaoperadora as \"rotaoperadora\", sum(seglig) AS \"sum(seglig)\", avg(seglig) AS \"avg(seglig)\",  min(seglig) AS \"min(seglig)\",  max(seglig) AS \"max(seglig)\", count(*) AS quant from bilhe where tipo = 'O' and (transf is null or transf != 'servi') and data between ?  and ? and id_operadora = ? group by ramal, rotaoperadora");
            int index = 1;
            statement.setTimestamp(index++, initialDate);
            statement.setTimestamp(index++, finalDate);
            // idCarrier is unboxed here, so a null carrier throws NullPointerException, which the
            // catch turns into a null return.
            statement.setLong(index++, idCarrier);
            if (extensoes != null && !extensoes.isEmpty()) {
                // extension pattern bound as a parameter instead of concatenated into the SQL
                statement.setString(index++, "(" + String.join("|", extensoes) + ")");
            }
            list = new ArrayList<JFlatConsolidateByCarrierModel>();
            // The for loop has an empty body: the query runs once in the initializer, next()
            // advances each row, and the update clause adds one model per row.
            for (resultSet = statement.executeQuery(); resultSet.next(); list.add(new JFlatConsolidateByCarrierModel(resultSet.getString("ramal"), resultSet.getInt("sum(seglig)"), Double.valueOf(resultSet.getDouble("avg(seglig)")), resultSet.getInt("min(seglig)"), resultSet.getInt("max(seglig)"), Integer.valueOf(resultSet.getInt("quant")), resultSet.getString("rotaoperadora"), null))) ;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Reset so that a list filled partly before an error is never returned.
            list = null;
        } finally {
            this.closeConnection(resultSet, statement, dbConnection);
        }
        return list;
    }

    /**
     * Complement of getTicketsByCarrier: sums calls from every extension not matching the list,
     * grouped by route only, and labels each row "demais" in place of an extension. With a null or
     * empty list it returns null without opening a connection, the same value as on error.
     */
    public List<JFlatConsolidateByCarrierModel> getOthersTicketsByCarrier(Timestamp initialDate, Timestamp finalDate,
                                                                          Integer idCarrier, List<String> extensoes) {
        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        List<JFlatConsolidateByCarrierModel> list = null;

        if (extensoes != null && !extensoes.isEmpty()) {
            String sqlAdv = "SELECT rotaoperadora as \"rotaoperadora\", sum(seglig) AS \"sum(seglig)\", avg(seglig) AS \"avg(seglig)\",  min(seglig) AS \"min(seglig)\",  max(seglig) AS \"max(seglig)\", count(*) AS quant from bilhe where tipo = 'O' and (transf is null or transf != 'servi') and data between ?  and ? and id_operadora = ? and ramal not similar to ? group by rotaoperadora";
            // Same "(a|b)" alternation as in getTicketsByCarrier, but used with NOT SIMILAR TO, so
            // this query and getTicketsByCarrier split a carrier's calls into disjoint sets.
            String extensionPattern = "(" + String.join("|", extensoes) + ")";
            try {
                dbConnection = databaseConnectionService.getDbConnection();
                statement = dbConnection.prepareStatement(sqlAdv);
                int index = 1;
                statement.setTimestamp(index++, initialDate);
                statement.setTimestamp(index++, finalDate);
                statement.setLong(index++, idCarrier);
                statement.setString(index++, extensionPattern);
                list = new ArrayList<JFlatConsolidateByCarrierModel>();
                // All non-listed extensions collapse into one row per rotaoperadora, each carrying
                // the fixed label "demais".
                for (resultSet = statement.executeQuery(); resultSet.next(); list.add(
                        new JFlatConsolidateByCarrierModel("demais",
                                resultSet.getInt("sum(seglig)"),
                                resultSet.getDouble("avg(seglig)"),
                                resultSet.getInt("min(seglig)"),
                                resultSet.getInt("max(seglig)"),
                                resultSet.getInt("quant"),
                                resultSet.getString("rotaoperadora"),
                                null))) ;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                list = null;
            } finally {
                this.closeConnection(resultSet, statement, dbConnection);
            }
            return list;
        }
        return null;
    }

    /**
     * The carrier's total over all routes; 0 when no call matches, null on error.
     */
    public Integer getTotalTimeByCarrier(Timestamp initialDate, Timestamp finalDate, Integer idCarrier) {
        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        Integer sum = null;
        String sql = "SELECT sum(seglig) AS \"sum(seglig)\" from bilhe where tipo = 'O' and (transf is null or transf != 'servi') and data between ?  and ? and  id_operadora = ?";
        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(sql);
            int index = 1;
            statement.setTimestamp(index++, initialDate);
            statement.setTimestamp(index++, finalDate);
            // No route grouping here, so the sum covers every route of the carrier.
            statement.setLong(index++, idCarrier);
            resultSet = statement.executeQuery();
            // An aggregate without GROUP BY always yields one row, so next() is true even when
            // nothing matches; the SQL NULL sum then reads as 0 through getInt.
            if (resultSet.next()) {
                sum = resultSet.getInt("sum(seglig)");
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());

        } finally {
            this.closeConnection(resultSet, statement, dbConnection);
        }
        return sum;
    }

    /**
     * Closes in reverse order of creation. Each resource is null-checked because an error can
     * occur before it is assigned, and each close has its own try so that a failure still lets the
     * later ones close.
     */
    private void closeConnection(ResultSet resultSet, PreparedStatement statement, Connection dbConnection) {
        //close resources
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

    /**
     * Runs caller-supplied SQL whose placeholders must be ordered carrier id first, then the two
     * dates, unlike the fixed queries above. Only SQLException is caught; other exceptions
     * propagate after the finally block closes the resources.
     */
    public JSONArray consultFlatJsonReport(String sql, Timestamp initialDate, Timestamp finalDate, Integer idCarrier) {
        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        JSONArray result = null;
        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(sql);
            int index = 1;
            statement.setInt(index++, idCarrier);
            statement.setTimestamp(index++, initialDate);
            statement.setTimestamp(index++, finalDate);

            resultSet = statement.executeQuery();
            // isBeforeFirst is true only when at least one row exists, so an empty result gives an
            // empty JSONArray instead of a call to the converter.
            if (resultSet != null && resultSet.isBeforeFirst())
                result = JCsvGenRepository.convertToJSON(resultSet);
            else
                result = new JSONArray();

        } catch (SQLException e) {
            e.printStackTrace();
            result = null;
        } finally {
            this.closeConnection(resultSet, statement, dbConnection);
        }
        return result;
    }

    /**
     * Caller-supplied SQL with the same carrier, date, date order; it must return the columns
     * ramal, sum(seglig), avg(seglig), min(seglig), max(seglig), quant and rotaoperadora.
     */
    public List<JFlatConsolidateByCarrierModel> consultFlatCsvReport(String sql, Timestamp initialDate, Timestamp finalDate, Integer idCarrier) {
        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        List<JFlatConsolidateByCarrierModel> result = null;
        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(sql);
            int index = 1;
            statement.setInt(index++, idCarrier);
            statement.setTimestamp(index++, initialDate);
            statement.setTimestamp(index++, finalDate);

            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                // The list is created on the first row, so a query with no rows returns null, just
                // as an error does.
                if (result == null)
                    result = new ArrayList<>();

                result.add(new JFlatConsolidateByCarrierModel(resultSet.getString("ramal"),
                        resultSet.getInt("sum(seglig)"),
                        resultSet.getDouble("avg(seglig)"),
                        resultSet.getInt("min(seglig)"),
                        resultSet.getInt("max(seglig)"),
                        resultSet.getInt("quant"),
                        resultSet.getString("rotaoperadora"),
                        null));
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            result = null;
        } finally {
            this.closeConnection(resultSet, statement, dbConnection);
        }
        return result;
    }

    /**
     * Runs caller-built SQL made of quant sub-queries that each take the same three placeholders,
     * and reads a tag column in place of ramal.
     */
    public List<JFlatConsolidateByCarrierModel> getTagTicketsByCarrier(Timestamp initialDate,
                                                                        Timestamp finalDate,
                                                                        Integer idCarrier,
                                                                        Integer quant,
                                                                        String sql) {
        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        List<JFlatConsolidateByCarrierModel> list = null;
        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(sql);
            int index = 1;

            // each of the quant sub-queries takes the same three parameters
            while (index <= quant * 3) {
                statement.setTimestamp(index++, initialDate);
                statement.setTimestamp(index++, finalDate);
                statement.setLong(index++, idCarrier);
            }

            resultSet = statement.executeQuery();
            list = new ArrayList<>();
            while (resultSet.next()) {
                list.add(new JFlatConsolidateByCarrierModel(
                        resultSet.getString("tag"),
                        resultSet.getInt("sum(seglig)"),
                        resultSet.getDouble("avg(seglig)"),
                        resultSet.getInt("min(seglig)"),
                        resultSet.getInt("max(seglig)"),
                        resultSet.getInt("quant"),
                        resultSet.getString("rotaoperadora"),
                        null));
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
            list = null;
        } finally {
            this.closeConnection(resultSet, statement, dbConnection);
        }
        return list;
    }

    /**
     * Sums the carrier's calls whose tags_ramal holds none of the listed tags, one row per route,
     * each labelled 'demais/sem tag'.
     */
    public List<JFlatConsolidateByCarrierModel> getOtherTagTicketsByCarrier
            (Timestamp initialDate,
             Timestamp finalDate,
             Integer idCarrier,
             List<String> tagList) {
        String query = " SELECT TEXT 'demais/sem tag'  as tag, ";
        query += " rotaoperadora, count(*) as quant, " +
                "sum(seglig) AS \"sum(seglig)\", " +
                "avg(seglig) AS \"avg(seglig)\",  " +
                "min(seglig) AS \"min(seglig)\",  " +
                "max(seglig) AS \"max(seglig)\" from bilhe " +
                "where tipo = 'O' and  " +
                "(transf is null or transf != 'servi') and " +
                "data between ?  and ?  and id_operadora = ? " +
                "and concat(',',tags_ramal,',') not similar to ? ";
        // For ["a","b"] the pattern is "%(,a,|,b,)%". A tags_ramal of "x,a" becomes ",x,a,", which
        // contains ",a," and is excluded, while "ab" becomes ",ab," and is kept. A null tagList
        // throws here, outside the try, so that exception reaches the caller.
        String tagPattern = "%(," + String.join(",|,", tagList) + ",)%";

        query += "group by rotaoperadora  having count(1) > 0  ;";

        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        List<JFlatConsolidateByCarrierModel> list = null;
        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(query);
            int index = 1;
            statement.setTimestamp(index++, initialDate);
            statement.setTimestamp(index++, finalDate);
            statement.setLong(index++, idCarrier);
            statement.setString(index++, tagPattern);

            resultSet = statement.executeQuery();
            list = new ArrayList<>();
            while (resultSet.next()) {
                list.add(new JFlatConsolidateByCarrierModel(
                        resultSet.getString("tag"),
                        resultSet.getInt("sum(seglig)"),
                        resultSet.getDouble("avg(seglig)"),
                        resultSet.getInt("min(seglig)"),
                        resultSet.getInt("max(seglig)"),
                        resultSet.getInt("quant"),
                        resultSet.getString("rotaoperadora"),
                        null));
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            list = null;
        } finally {
            this.closeConnection(resultSet, statement, dbConnection);
        }

        return list;
    }
}
