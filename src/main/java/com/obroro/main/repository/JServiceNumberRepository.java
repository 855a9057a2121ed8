/*
 * Looks up service-number records in NUMEROSSERVICOS, matching a dialed number against stored
 * patterns in which a trailing '?' or a '??' pair acts as a wildcard, and reads or writes tariff
 * values keyed by IDENTIFICACAO. Each method opens its own connection from the inherited
 * databaseConnectionService, binds parameters to a prepared statement and releases resources in a
 * finally block, so no connection state is kept between calls. consultServiceNumber does the
 * wildcard matching in Java over every row for a carrier, while getServiceNumberForProcessing
 * pushes a similar match into SQL. Caught exceptions are printed and turned into a default or null
 * result rather than thrown.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbServiceNumber;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Repository;

@Repository
public class JServiceNumberRepository extends ICrudRepository<JInfoDbServiceNumber> {
    /**
     * Three bind parameters, in order: the number for the exact match, the number again for the
     * prefix compare, and the carrier id. The '?' inside '%?' sits in a string literal, so LIKE
     * matches stored numbers ending in a literal question mark rather than taking a parameter. For
     * NUMERO '0800?', SUBSTRING with the regex takes the first digit run '0800', which equals the
     * first CHAR_LENGTH-1 = 4 characters of '08001234'. Rows linked to the carrier and rows
     * flagged TODAS_OPERADORAS are concatenated with UNION ALL.
     */
    private static final String SQL_SERVICE_NUMBER_FOR_PROCESSING = "WITH NUMEROS_SERVICOS AS (" +
            "    SELECT DISTINCT NS.* FROM NUMEROSSERVICOS NS" +
            "    WHERE NUMERO = ? OR (NUMERO LIKE '%?' AND SUBSTRING(NUMERO FROM '[0-9]+') = SUBSTRING(? FROM 1 FOR (CHAR_LENGTH(NUMERO) - 1)))" +
            " )," +
            "OPERADORAS_NUMEROS AS (" +
            " SELECT DISTINCT ID_NUMEROSERVICO FROM OPERADORAS_NUMEROSSERVICOS" +
            " )" +
            " SELECT DISTINCT NS.* FROM NUMEROS_SERVICOS NS" +
            " INNER JOIN OPERADORAS_NUMEROSSERVICOS OPNS ON " +
            "NS.ID_NUMEROSERVICO = OPNS.ID_NUMEROSERVICO AND " +
            "OPNS.ID_OPERADORA = ? " +
            "UNION ALL " +
            "SELECT * FROM NUMEROS_SERVICOS WHERE TODAS_OPERADORAS = TRUE";
    /**
     * Binds variable, fixed-terminal tariff, then identification, and updates every row sharing
     * that IDENTIFICACAO.
     */
    private static final String UPDATE_TARIFF_SERVICE = "UPDATE NUMEROSSERVICOS SET VARIAVEL = ?, TARIFATERMINALFIXO = ? WHERE IDENTIFICACAO = ?";
    /**
     * Binds identification, fixed-terminal tariff, then variable, which is a different order from
     * the update; NUMERO is stored empty and the mobile tariff as 0, so consultServiceNumber skips
     * rows inserted here.
     */
    private static final String INSERT_TARIFF_SERVICE = "INSERT INTO NUMEROSSERVICOS (NUMERO, IDENTIFICACAO, TARIFATERMINALFIXO, TARIFATERMINALMOVEL, VARIAVEL) VALUES('', ?, ?, 0, ?)";
    /**
     * Wildcard markers for consultServiceNumber: '??' stands for two digits, either at the end of
     * a pattern or at positions 1-2 of a pattern for carrier-prefixed numbers, and a trailing '?'
     * for any remaining digits.
     */
    private final String doubleQuestionMark = "??";
    private final String singleQuestionMark = "?";

    /**
     * Model attribute names handed to the base repository; they must be declared above FIELDS and
     * searchColumns because static initializers run in textual order and would otherwise read
     * null.
     */
    private static String ATTRIBUTE_NUMBER = "number";
    private static String ATTRIBUTE_IDENTITY = "identity";
    private static String ATTRIBUTE_VARIABLE = "variable";
    private static String ATTRIBUTE_FIXED_TERMINAL_TAX = "fixedTerminalTax";
    private static String ATTRIBUTE_MOBILE_TERMINAL_TAX = "mobileTerminalTax";
    private static String ATTRIBUTE_METHOD_TYPE = "methodType";
    private static String ATTRIBUTE_ATTRIBUTE = "attribute";
    private static String ATTRIBUTE_ALL_CARRIERS = "allCarriers";

    private static String[] FIELDS = {
            ATTRIBUTE_NUMBER,
            ATTRIBUTE_IDENTITY,
            ATTRIBUTE_FIXED_TERMINAL_TAX,
            ATTRIBUTE_MOBILE_TERMINAL_TAX,
            ATTRIBUTE_VARIABLE,
            ATTRIBUTE_METHOD_TYPE,
            ATTRIBUTE_ATTRIBUTE,
            ATTRIBUTE_ALL_CARRIERS};

    /**
     * Built once at class load; identity and number are the two attributes the base class is given
     * for searches.
     */
    private static JSearchModel[] searchColumns = createSearchColumns();

    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] columns = new JSearchModel[2];

        columns[0] = new JSearchModel(ATTRIBUTE_IDENTITY, false, "", "", "");
        columns[1] = new JSearchModel(ATTRIBUTE_NUMBER, false, "", "", "");

        return columns;
    }

    public JServiceNumberRepository() {
        // Registers the table name, the key attribute idServiceNumber, the field list and the
        // search columns with ICrudRepository.
        super("NUMEROSSERVICOS", "idServiceNumber", FIELDS, searchColumns);
    }

    /**
     * Loads every service number linked to idCarrier or flagged for all carriers and returns the
     * first whose pattern matches dialedNumber; ordering by todas_operadoras lets carrier-specific
     * rows be tried before catch-all ones where false sorts first. With no match or an
     * SQLException, the returned object has serviceFound false, an empty identity and zero
     * tariffs.
     */
    public JInfoDbServiceNumber consultServiceNumber(String dialedNumber, int idCarrier) {
        String sqlClause = "select distinct NS.* from NUMEROSSERVICOS NS left join OPERADORAS_NUMEROSSERVICOS OPNS on (NS.ID_NUMEROSERVICO = OPNS.ID_NUMEROSERVICO) where  (OPNS.ID_OPERADORA=? or NS.todas_operadoras = true) order by todas_operadoras";

        JInfoDbServiceNumber result = new JInfoDbServiceNumber();
        result.setIdentity("");
        result.setVariable(0);
        result.setServiceFound(false);
        result.setFixedTerminalTax(0.0);
        result.setMobileTerminalTax(0.0);
        ResultSet resultSet = null;
        PreparedStatement statement = null;

        Connection dbConnection = null;
        try {

            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(sqlClause);
            statement.setInt(1, idCarrier);
            resultSet = statement.executeQuery();

            // A match breaks out without calling next again, which leaves the cursor on the
            // matching row; the column reads after the loop depend on that.
            while (resultSet.next() && !result.getServiceFound()) {

                String auxNumero = resultSet.getString("numero");

                // Blank patterns and patterns longer than the dialed number cannot match and are
                // skipped, which also keeps the substring calls on dialedNumber below within
                // bounds.
                if (auxNumero.equals(" ") || auxNumero.equals("") || (auxNumero.length() - 1 > dialedNumber.length() - 1)) {
                    continue;
                }
                if (!auxNumero.equals(dialedNumber)) {
                    if (auxNumero.length() <= dialedNumber.length()) {
                        // Trailing '?' prefix match: pattern '0800?' against '08001234' compares
                        // '0800' with the first four dialed digits and matches.
                        if (auxNumero.substring(auxNumero.length() - 1).equals(singleQuestionMark)) {
                            if (auxNumero.substring(0, auxNumero.length() - 1).equals(dialedNumber.substring(0, auxNumero.length() - 1))) {
                                result.setServiceFound(true);
                                break;
                            }
                        }
                    }
                } else {
                    result.setServiceFound(true);
                    break;
                }


                // Numbers of 13 or more characters have their first three cut off and a '0' put
                // back before comparing, so '0151133334444' becomes '01133334444'.
                if (dialedNumber.length() >= 13) {//se o numero tem alguma operadora na frente deve ignorar
                    if (auxNumero.substring(auxNumero.length() - 1).equals(singleQuestionMark)) {
                        String numSemOperadora = dialedNumber.substring(3, dialedNumber.length());
                        numSemOperadora = "0" + numSemOperadora;
                        if (auxNumero.length() <= numSemOperadora.length()) {
                            if (auxNumero.substring(auxNumero.length() - 1).equals(singleQuestionMark)) {
                                if (auxNumero.substring(0, auxNumero.length() - 1).equals(numSemOperadora.substring(0, auxNumero.length() - 1))) {
                                    result.setServiceFound(true);
                                    break;
                                }
                            }
                        }


                    } else { //verificacao novas operadoras
                        String numSemOperadora = dialedNumber.substring(3, dialedNumber.length());
                        int tamAuxNumero = auxNumero.length() - 3;
                        numSemOperadora = "0" + numSemOperadora;
                        // A pattern with '??' at positions 1-2 matches when its characters from
                        // index 3 on equal the same-length slice of the stripped number: '0??3333'
                        // against '01133334444' compares '3333' with characters 3 to 6, '3333',
                        // and matches.
                        if (auxNumero.length() >= 3 && auxNumero.length() <= numSemOperadora.length()) {
                            if (auxNumero.substring(1, 3).equals(doubleQuestionMark)) {
                                if (auxNumero.substring(3, auxNumero.length()).equals(numSemOperadora.substring(3, 3 + tamAuxNumero))) {
                                    result.setServiceFound(true);
                                    break;
                                }
                            }
                        }

                    }
                } else {
                    // For shorter numbers a pattern ending in '??' matches on the digits before
                    // it, so '1020??' matches any dialed number of six to twelve characters that
                    // starts with '1020'.
                    if (auxNumero.length() > 1) {
                        if (auxNumero.substring(auxNumero.length() - 2, auxNumero.length()).equals(doubleQuestionMark)) {
                            if (auxNumero.substring(0, auxNumero.length() - 2).equals(dialedNumber.substring(0, auxNumero.length() - 2))) {
                                result.setServiceFound(true);
                                break;
                            }
                        }
                    }
                }
            }

            if (result.getServiceFound()) {
                result.setIdentity(resultSet.getString("identificacao"));
                result.setVariable(resultSet.getInt("variavel"));
                result.setFixedTerminalTax(resultSet.getDouble("tarifaterminalfixo"));
                result.setMobileTerminalTax(resultSet.getDouble("tarifaterminalmovel"));
                // methodType is set only for positive TIPO_METODO values; otherwise it keeps
                // whatever JInfoDbServiceNumber starts with.
                if (resultSet.getInt("TIPO_METODO") > 0) {
                    result.setMethodType(resultSet.getInt("tipo_metodo"));
                }
                result.setAttribute(resultSet.getString("atributo"));
                result.setIdServiceNumber(resultSet.getInt("id_numeroservico"));
                result.setNumber(resultSet.getString("numero"));
                result.setAllCarriers(resultSet.getBoolean("todas_operadoras"));

            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }

        return result;
    }


    /**
     * Returns the first row the query yields for the carrier and number, or null when there is
     * none or any exception occurs; the query has no ORDER BY, so with several matches the
     * database decides which row comes first. Only tariff, method, attribute and identity fields
     * are filled, not the id or number.
     */
    public JInfoDbServiceNumber getServiceNumberForProcessing(Integer idCarrier, String number) {
        ResultSet rs = null;
        PreparedStatement st = null;
        Connection conn = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(SQL_SERVICE_NUMBER_FOR_PROCESSING);
            int index = 1;
            st.setString(index++, number);
            st.setString(index++, number);
            st.setInt(index++, idCarrier);

            rs = st.executeQuery();

            if (!rs.next()) {
                return null;
            }

            JInfoDbServiceNumber serviceNumber = new JInfoDbServiceNumber();
            if (rs.getInt("TIPO_METODO") > 0) {
                serviceNumber.setMethodType(rs.getInt("TIPO_METODO"));
            }

            serviceNumber.setVariable(rs.getInt("VARIAVEL"));
            serviceNumber.setFixedTerminalTax(rs.getDouble("TARIFATERMINALFIXO"));
            serviceNumber.setMobileTerminalTax(rs.getDouble("TARIFATERMINALMOVEL"));
            serviceNumber.setAttribute(rs.getString("ATRIBUTO"));
            serviceNumber.setIdentity(rs.getString("IDENTIFICACAO"));
            serviceNumber.setAllCarriers(rs.getBoolean("TODAS_OPERADORAS"));

            return serviceNumber;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }

        return null;
    }

    /**
     * Reads only the fixed-terminal tariff and variable for an identification, returning null when
     * no row exists or an error occurs; with several rows sharing the identification, the first
     * returned is used.
     */
    public JInfoDbServiceNumber getTariffService(String identification) {
        ResultSet rs = null;
        PreparedStatement st = null;
        Connection conn = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement("SELECT TARIFATERMINALFIXO, VARIAVEL FROM NUMEROSSERVICOS WHERE IDENTIFICACAO = ?");

            int index = 1;
            st.setString(index++, identification);

            rs = st.executeQuery();

            if (!rs.next()) {
                return null;
            }

            JInfoDbServiceNumber result = new JInfoDbServiceNumber();
            result.setFixedTerminalTax(rs.getDouble("TARIFATERMINALFIXO"));
            result.setVariable(rs.getInt("VARIAVEL"));

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }

        return null;
    }

    /**
     * Upsert by identification: the update runs first and the insert only when it touched no rows,
     * so repeated calls for an existing identification update rather than add rows.
     */
    public void saveTariffService(JInfoDbServiceNumber serviceNumber, String identification) {
        PreparedStatement stUpdate = null;
        PreparedStatement stInsert = null;
        Connection conn = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            stUpdate = conn.prepareStatement(UPDATE_TARIFF_SERVICE);
            stInsert = conn.prepareStatement(INSERT_TARIFF_SERVICE);

            int index = 1;
            stUpdate.setInt(index++, serviceNumber.getVariable());
            stUpdate.setDouble(index++, serviceNumber.getFixedTerminalTax());
            stUpdate.setString(index++, identification);

            int result = stUpdate.executeUpdate();

            if (result == 0) {
                index = 1;
                stInsert.setString(index++, identification);
                stInsert.setDouble(index++, serviceNumber.getFixedTerminalTax());
                stInsert.setInt(index++, serviceNumber.getVariable());
                stInsert.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both statements are prepared up front, so the update statement is closed here and
            // the insert statement goes to closeConnection together with the connection.
            if (stUpdate != null) {
                try {
                    stUpdate.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            closeConnection(stInsert, conn);
        }
    }

    /**
     * Same lookup as getTariffService but returns only the fixed-terminal tariff as a Float, or
     * null when no row exists or an error occurs.
     */
    public Float getTariffServiceTax(String identification) {
        ResultSet rs = null;
        PreparedStatement st = null;
        Connection conn = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement("SELECT TARIFATERMINALFIXO, VARIAVEL FROM NUMEROSSERVICOS WHERE IDENTIFICACAO = ?");

            int index = 1;
            st.setString(index++, identification);

            rs = st.executeQuery();

            if (!rs.next()) {
                return null;
            }

            return rs.getFloat("TARIFATERMINALFIXO");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }

        return null;
    }

    public void findServiceNumberToProcess(String dialedNbr) {
        String sql = "";
        sql = sql + "WITH NUMEROS_SERVICOS AS (";
        sql = sql + "    SELECT DISTINCT NS.* FROM NUMEROSSERVICOS NS";
        sql = sql + "    WHERE NUMERO = ? OR (NUMERO LIKE '%?' AND SUBSTRING(NUMERO FROM '[0-9]+') = SUBSTRING(? FROM 1 FOR (CHAR_LENGTH(NUMERO) - 1)))";
        sql = sql + " ),";
        sql = sql + "OPERADORAS_NUMEROS AS (";
        sql = sql + " SELECT DISTINCT ID_NUMEROSERVICO FROM OPERADORAS_NUMEROSSERVICOS";
        sql = sql + " )";

        sql = sql + " SELECT DISTINCT NS.* FROM NUMEROS_SERVICOS NS";
        sql = sql + " INNER JOIN OPERADORAS_NUMEROSSERVICOS OPNS ON ";
        sql = sql + "NS.ID_NUMEROSERVICO = OPNS.ID_NUMEROSERVICO AND ";
        sql = sql + "OPNS.ID_OPERADORA = ? ";

        sql = sql + "UNION ALL ";
        sql = sql + "SELECT * FROM NUMEROS_SERVICOS WHERE TODAS_OPERADORAS = TRUE";
        ResultSet rs = null;
        PreparedStatement st = null;
        Connection conn = null;
        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }
    }
}
