/*
 * Reads the distinct values of one BILHE column at a time; each public method only names its
 * column and listDistinct runs the shared query, so all of them share the same null, blank and
 * error handling.
 */
package com.obroro.main.repository;

import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Distinct non-empty values of one BILHE column, in ascending order.
 */
@Repository
public class JBilheRepository {

    /**
     * %1$s reuses the single argument in all three places, so for LINHA this becomes SELECT
     * DISTINCT LINHA FROM BILHE WHERE LINHA IS NOT NULL ORDER BY LINHA.
     */
    private static final String SELECT_DISTINCT = "SELECT DISTINCT %1$s FROM BILHE WHERE %1$s IS NOT NULL ORDER BY %1$s";

    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    public List<String> listDdds() {
        return listDistinct("DDD");
    }

    public List<String> listCarrierCodes() {
        return listDistinct("OPERADORA");
    }

    public List<String> listLines() {
        return listDistinct("LINHA");
    }

    public List<String> listRoutes() {
        return listDistinct("ROTA");
    }

    public List<String> listArgs() {
        return listDistinct("ARG");
    }

    public List<String> listLocalities() {
        return listDistinct("LOCAL");
    }

    public List<String> listSubscribers() {
        return listDistinct("ASSINANTE");
    }

    /**
     * The column is one of the constants above, never user input. Errors are printed and give the
     * values read so far.
     */
    private List<String> listDistinct(String column) {
        List<String> list = new ArrayList<>();
        // Try-with-resources closes the result set, statement and connection in reverse order,
        // handing the connection back to the pool even when the query throws.
        try (Connection conn = databaseConnectionService.getDbConnection();
                PreparedStatement st = conn.prepareStatement(String.format(SELECT_DISTINCT, column));
                ResultSet rs = st.executeQuery()) {
            while (rs.next()) {
                String value = rs.getString(1);
                // Nulls never reach this line because the query excludes them; values of only
                // spaces are dropped, but kept values stay untrimmed, so '11' and ' 11' would
                // appear as two entries.
                if (!value.trim().isEmpty()) {
                    list.add(value);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
