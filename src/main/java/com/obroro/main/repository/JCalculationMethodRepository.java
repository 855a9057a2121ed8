/*
 * Reads and writes rows of the METODOSCALCULOS table, each pairing a tariff type and a compiled
 * method number with a carrier and, optionally, a region. Each method gets a connection from
 * JDatabaseConnectionService and runs one prepared statement. Row readers turn stored integers
 * back into ECalculationMethod and ETariffType constants by ordinal, so reordering either enum
 * changes what existing rows mean. Every method releases its result set, statement and connection
 * through closeConnection in a finally block.
 */
package com.obroro.main.repository;

import com.obroro.main.dto.JMethodCalculationDTO;
import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.ETariffType;
import com.obroro.main.model.db.JInfoDbCalculationMethod;
import com.obroro.main.repository.interfaces.JCalculationMethodRepositoryInterface;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JCalculationMethodRepository implements JCalculationMethodRepositoryInterface {

    /**
     * Batch insert used by saveMethodsOfCarrier; unlike saveMethodCalculation, it always lists
     * ID_REGIAO and binds SQL NULL when the region is absent.
     */
    private static final String SQL_INSERT_METHODS_OF_CARRIER = "INSERT INTO METODOSCALCULOS" +
            " (TIPOMETODO, METODOCOMPILADO, ID_REGIAO, ID_OPERADORA) VALUES (?, ?, ?, ?)";

    /**
     * Source of a fresh connection for each call; every method closes the connection it got before
     * returning.
     */
    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    @Override
    public JInfoDbCalculationMethod findCalculationMethod(Integer idCarrier, Integer idRegion, ETariffType tariffType) throws SQLException {
        // Level 1 rows match the exact tariff type, while level 2 rows are any method of the
        // carrier. Ordering by NIVEL makes an exact match win; failing that, the carrier method
        // with the lowest TIPOMETODO is used. In both branches a row with a null region applies to
        // every region, and only the first row is read below.
        String selectSQL = "select *, 1 AS NIVEL from METODOSCALCULOS"
                + " where TIPOMETODO=? and ID_OPERADORA=? and (ID_REGIAO is null or ID_REGIAO=?) "
                + "union all "
                + "select *, 2 AS NIVEL from METODOSCALCULOS"
                + " where ID_OPERADORA=? and (ID_REGIAO is null or ID_REGIAO=?)"
                + " order by nivel,TIPOMETODO";

        JInfoDbCalculationMethod infoDbCalculationMethod = null;
        ETariffType type = tariffType;

        // VoIP tariffs are looked up as their fixed-line counterparts: national VoIP as fixed
        // long-distance, international VoIP as fixed international.
        if (tariffType == ETariffType.ttVoipNacional) {
            type = ETariffType.ttInterurbanoFixo;
        } else if (tariffType == ETariffType.ttVoipInternacional) {
            type = ETariffType.ttInternacionalFixo;
        }

        PreparedStatement st = null;
        ResultSet rs = null;
        Connection conn = null;

        try {
            conn = databaseConnectionService.getDbConnection();

            st = conn.prepareStatement(selectSQL);
            int index = 1;
            // Bindings follow the five placeholders: the type for level 1, then carrier and region
            // for each branch. setInt unboxes idCarrier and idRegion, so a null id throws
            // NullPointerException here.
            st.setInt(index++, type.ordinal());
            st.setInt(index++, idCarrier);
            st.setInt(index++, idRegion);
            st.setInt(index++, idCarrier);
            st.setInt(index++, idRegion);

            rs = st.executeQuery();
            // Stays null when the carrier has no method at all for the region.
            if (rs.next()) {
                // metodocompilado is used both as the enum ordinal and as the raw integer. A
                // stored value outside the enum's range throws ArrayIndexOutOfBoundsException.
                infoDbCalculationMethod = new JInfoDbCalculationMethod(
                        rs.getInt("id_metodocalculo"),
                        ECalculationMethod.values()[rs.getInt("metodocompilado")],
                        rs.getInt("metodocompilado"),
                        rs.getInt("id_obroro"),
                        rs.getInt("id_regiao"),
                        rs.getInt("id_operadora"),
                        rs.getInt("id_operadoratr")
                );
            }
        } catch (SQLException e) {
            // Logged and rethrown, so the caller sees the failure while finally still closes
            // resources.
            e.printStackTrace();
            throw e;
        } finally {
            closeConnection(rs, st, conn);
        }
        return infoDbCalculationMethod;
    }

    /**
     * Returns true only when the insert changed a row and the driver returned a generated key. Any
     * failure, including the SQLExceptions raised below, is printed and turned into false rather
     * than thrown.
     */
    public boolean saveMethodCalculation(ETariffType tariffType, JMethodCalculationDTO method, Integer idCarrier, Integer idRegion) throws SQLException {
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet generatedKeys = null;
        String insertSql = "insert into METODOSCALCULOS (tipometodo," + " metodocompilado," ;

        // Without a region, id_regiao is left out of the insert, so there are three placeholders
        // and the carrier binds at position 3 instead of 4.
        if(idRegion == null) {
            insertSql += "id_operadora) VALUES (?,?,?)";
        } else {
            insertSql += "id_regiao, id_operadora) VALUES (?,?,?,?)";
        }

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(insertSql, Statement.RETURN_GENERATED_KEYS);
            statement.setInt(1, tariffType.ordinal());
            statement.setInt(2, method.getEnumSequence());

            if(idRegion == null) {
                statement.setInt(3, idCarrier);
            } else {
                statement.setInt(3, idRegion);
                statement.setInt(4, idCarrier);
            }

            int affectedRows = statement.executeUpdate();
            if (affectedRows == 0) {
                throw new SQLException("Creating -- failed, no rows affected.");
            } else {
                try {
                    generatedKeys = statement.getGeneratedKeys();
                    if (generatedKeys.next()) {
                        return true;
                    } else {
                        throw new SQLException("Creating -- failed, no ID obtained.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(generatedKeys, statement, dbConnection);
        }
        return false;
    }



    /**
     * Rewrites type, compiled method, carrier and possibly region of the row whose
     * id_metodocalculo is idMethod. Returns true only when exactly one row changed; zero rows or
     * any exception gives false.
     */
    public boolean updateMethod(Integer idMethod, ETariffType type, Integer calculationMethodSeq, Integer idCarrier, Integer idRegion) throws SQLException {
        String updateSql = "update METODOSCALCULOS set tipometodo=?, metodocompilado=?,";
        // A null idRegion leaves the region column untouched rather than clearing it. With a
        // region, the placeholders are type, method, region, carrier, id, so idMethod binds at 5;
        // without a region it binds at 4.
        if(idRegion == null)
        {
            updateSql += " id_operadora=?";
        } else {
            updateSql += " id_regiao=?, id_operadora=?";
        }
        updateSql += " WHERE id_metodocalculo=?";
        Connection dbConnection = null;
        PreparedStatement statement = null;
        int result = 0;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(updateSql, Statement.RETURN_GENERATED_KEYS);
            statement.setInt(1, type.ordinal());
            statement.setInt(2, calculationMethodSeq);

            if(idRegion == null) {
                statement.setInt(3, idCarrier);
                statement.setInt(4, idMethod);
            } else {
                statement.setInt(3, idRegion);
                statement.setInt(4, idCarrier);
                statement.setInt(5, idMethod);
            }

            result = statement.executeUpdate();
            return result == 1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(null, statement, dbConnection);
        }
        return false;
    }

    /**
     * Lists every row for the carrier whatever its region, or an empty list when there are none.
     * The carrier id comes from the argument rather than the row. A null id_regiao reads as 0
     * through getInt.
     */
    public List<JInfoDbCalculationMethod> getAllCalculationMethodsByCarrier(Integer idCarrier) throws SQLException {
        List<JInfoDbCalculationMethod> resultList = new ArrayList<>();

        String selectSql = "SELECT * FROM METODOSCALCULOS WHERE id_operadora=?";
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet result = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(selectSql);
            statement.setInt(1, idCarrier);
            result = statement.executeQuery();

            while(result.next()){
                resultList.add(
                        new JInfoDbCalculationMethod(
                                result.getInt("id_metodocalculo"),
                                ECalculationMethod.values()[result.getInt("metodocompilado")],
                                result.getInt("metodocompilado"),
                                result.getInt("id_obroro"),
                                result.getInt("id_regiao"),
                                idCarrier,
                                result.getInt("id_operadoratr"),
                                ETariffType.values()[result.getInt("tipometodo")]
                        )
                );
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            closeConnection(result, statement, dbConnection);
        }
        return resultList;
    }

    /**
     * Same mapping as getAllCalculationMethodsByCarrier, limited to one region. Rows whose region
     * is NULL are not returned, because id_regiao=? is never true for NULL.
     */
    public List<JInfoDbCalculationMethod> getAllCalculationMethodsByCarrierAndRegion(int idCarrier, int idRegion) throws SQLException {
        List<JInfoDbCalculationMethod> resultList = new ArrayList<>();

        String selectSql = "SELECT * FROM METODOSCALCULOS WHERE id_operadora=? AND id_regiao=?";
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet result = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(selectSql);
            statement.setInt(1, idCarrier);
            statement.setInt(2, idRegion);
            result = statement.executeQuery();

            while(result.next()){
                resultList.add(
                        new JInfoDbCalculationMethod(
                                result.getInt("id_metodocalculo"),
                                ECalculationMethod.values()[result.getInt("metodocompilado")],
                                result.getInt("metodocompilado"),
                                result.getInt("id_obroro"),
                                result.getInt("id_regiao"),
                                idCarrier,
                                result.getInt("id_operadoratr"),
                                ETariffType.values()[result.getInt("tipometodo")]
                        )
                );
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            closeConnection(result, statement, dbConnection);
        }
        return resultList;
    }

    /**
     * Queues one insert per list entry and sends them all with a single executeBatch. Failures are
     * printed and rethrown wrapped in RuntimeException, so callers get an unchecked exception.
     */
    public void saveMethodsOfCarrier(List<JInfoDbCalculationMethod> list) {
        PreparedStatement st = null;
        Connection conn = null;

        try {
            conn = databaseConnectionService.getDbConnection();

            st = conn.prepareStatement(SQL_INSERT_METHODS_OF_CARRIER);
            int index;
            for (JInfoDbCalculationMethod method : list) {
                // index restarts at 1 for each entry because the same statement is rebound for
                // every batched row.
                index = 1;
                st.setInt(index++, method.getTariffType().ordinal());
                st.setInt(index++, method.getCompiledMethod());
                // A missing region is written as SQL NULL, which findCalculationMethod treats as
                // applying to every region.
                if (method.getIdRegion() != null) {
                    st.setInt(index++, method.getIdRegion());
                } else {
                    st.setNull(index++, Types.INTEGER);
                }

                st.setInt(index++, method.getIdCarrier());
                st.addBatch();
            }
            st.executeBatch();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            closeConnection(null, st, conn);
        }
    }

    /**
     * Closes the result set, then the statement, then the connection, the reverse of the order
     * they were opened, and skips nulls. Callers can therefore pass whatever they managed to open
     * before a failure. Close errors are only printed, so one failed close does not stop the later
     * ones or replace an exception already in flight.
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
