/*
 * Manages the link table OPERADORAS_NUMEROSSERVICOS between service numbers and carriers. It lists
 * the carriers linked to a service number, inserts one link per carrier id in a single statement,
 * and deletes all links of a service number. Each method takes a connection from the inherited
 * service and releases it with closeConnection in finally. The read swallows errors, while the
 * insert rethrows every failure as SQLException.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbCarrier;
import com.obroro.main.model.db.JInfoDbServiceNumberCarrier;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JServiceNumberCarrierRepository extends ICrudRepository<JInfoDbServiceNumberCarrier> {

    /**
     * The outer query returns each linked carrier's full OPERADORAS row once, even if the link
     * table holds the same pair twice.
     */
    private static final String SQL_SERVICE_NUMBER_CARRIERS = "SELECT * FROM OPERADORAS WHERE ID_OPERADORA IN (SELECT DISTINCT ID_OPERADORA FROM OPERADORAS_NUMEROSSERVICOS WHERE ID_NUMEROSERVICO = ?)";
    private static final String SQL_INSERT_SERVICE_NUMBER_CARRIER = "INSERT INTO OPERADORAS_NUMEROSSERVICOS(ID_OPERADORA, ID_NUMEROSERVICO) VALUES ";
    /**
     * One values group per carrier; the trailing ", " is cut after the last group is appended.
     */
    private static final String SQL_INSERT_SERVICE_NUMBER_CARRIER_AUX = "(%s, %s), ";
    private static final String SQL_DELETE_SERVICE_NUMBER_CARRIER = "DELETE FROM OPERADORAS_NUMEROSSERVICOS WHERE ID_NUMEROSERVICO = ?";

    private static String ATTRIBUTE_ID_SERVICE_NUMBER = "idServiceNumber";
    private static String ATTRIBUTE_ID_CARRIER = "idCarrier";

    private static String[] FIELDS = {ATTRIBUTE_ID_SERVICE_NUMBER, ATTRIBUTE_ID_CARRIER};
    private static JSearchModel[] searchColumns = new JSearchModel[0];

    public JServiceNumberCarrierRepository() {
        super("OPERADORAS_NUMEROSSERVICOS", "", FIELDS, searchColumns);
    }

    /**
     * Returns full carrier records for the service number. The list is empty when none are linked
     * or when a SQLException is printed; a failure partway through keeps the carriers already
     * added.
     */
    public List<JInfoDbCarrier> getServiceNumberCarriersList(int idServiceNumber) {
        List<JInfoDbCarrier> carriers = new ArrayList();
        Object[] args = {idServiceNumber};

        Connection conn = null;
        PreparedStatement st = null;
        ResultSet resultSet = null;

        try {
            conn = this.databaseConnectionService.getDbConnection();
            st = this.createPreparedStatement(conn, SQL_SERVICE_NUMBER_CARRIERS, args);
            resultSet = st.executeQuery();

            while (resultSet.next()) {
                // A NULL DATAATUALIZACAO stays a null Calendar; otherwise its milliseconds become
                // a Calendar in the default time zone.
                Calendar updateDate = null;
                if (resultSet.getTimestamp("DATAATUALIZACAO") != null) {
                    updateDate = Calendar.getInstance();
                    updateDate.setTimeInMillis(resultSet.getTimestamp("DATAATUALIZACAO").getTime());
                }

                carriers.add(
                        new JInfoDbCarrier(
                                resultSet.getString("OPERADORA"),
                                resultSet.getString("CODIGO"),
                                resultSet.getInt("ID_OPERADORA"),
                                resultSet.getInt("TIPO"),
                                resultSet.getString("COD_PRESTADORA"),
                                resultSet.getInt("ID_OBRORO"),
                                resultSet.getInt("OPERADORA_TR"),
                                updateDate,
                                resultSet.getInt("ATUALIZACAO"),
                                resultSet.getBoolean("PLANO_FLAT"),
                                resultSet.getDouble("VALOR_FLAT"),
                                resultSet.getInt("DIA_FECHAMENTO_FLAT")
                        )
                );
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            this.closeConnection(resultSet, st, conn);
        }

        return carriers;
    }

    public void saveServiceNumberCarrier(List<Integer> carrierIds, Integer serviceNumberId) throws SQLException {
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet generatedKeys = null;
        JInfoDbServiceNumberCarrier savedRelationship = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            String query = SQL_INSERT_SERVICE_NUMBER_CARRIER;
            // Ids are formatted into the SQL text rather than bound: carrierIds [3, 5] with
            // serviceNumberId 7 give "VALUES (3, 7), (5, 7)" once the trailing separator is cut,
            // and a null id is written as the word null. An empty list leaves no values group, so
            // the database rejects the statement and the method throws SQLException.
            for (Integer id : carrierIds) {
                query = query + String.format(SQL_INSERT_SERVICE_NUMBER_CARRIER_AUX, id, serviceNumberId);
            }
            // drop the trailing ", " left by the last values group
            query = query.substring(0, query.length() - 2);
            statement = dbConnection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            int affectedRows = statement.executeUpdate();
            if (affectedRows == 0) {
                throw new SQLException("Creating -- failed, no rows affected.");
            }

            // Only the first generated-key row is read. Every failure here, including the two
            // explicit ones, reaches the outer catch, which prints it and throws a new
            // SQLException with the generic message, so the specific text never reaches the
            // caller.
            try {
                generatedKeys = statement.getGeneratedKeys();
                if (!generatedKeys.next()) {
                    throw new SQLException("Creating -- failed, no ID obtained.");
                }

                savedRelationship = new JInfoDbServiceNumberCarrier(Integer.valueOf(generatedKeys.getInt("ID_OPERADORA")), Integer.valueOf(generatedKeys.getInt("ID_NUMEROSERVICO")));
            } catch (Exception e) {
                e.printStackTrace();
                throw new SQLException("Creating -- failed on creating");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new SQLException("Creating -- failed on creating");
        } finally {
            closeConnection(generatedKeys, statement, dbConnection);
        }

    }

    /**
     * True when at least one row is deleted. A service number linked to two carriers loses
     * both links and returns true. SQL errors return false, and a null id throws
     * NullPointerException.
     */
    public Boolean deleteServiceNumberCarrier(Integer serviceNumberId) throws SQLException {
        PreparedStatement statement = null;
        Connection dbConnection = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(SQL_DELETE_SERVICE_NUMBER_CARRIER);
            statement.setInt(1, serviceNumberId);
            return statement.executeUpdate() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(statement, dbConnection);
        }

        return false;
    }
}
