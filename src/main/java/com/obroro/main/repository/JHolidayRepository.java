/*
 * Queries the FERIADOS table of holidays. findHoliday decides whether a given day is a holiday,
 * where tipo 0 rows recur on the same day and month of every year and tipo 1 rows match one full
 * date. countTotalOfType and searchHolidayOfType filter rows by tipo, or take all of them when
 * given "-1", and load them through getAllBySql inherited from ICrudRepository.
 * searchHolidayOfType pages its result with LIMIT and OFFSET, and countTotalOfType gives the total
 * size for that paging.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbHoliday;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JHolidayRepository extends ICrudRepository<JInfoDbHoliday> {

    private static String COLUMN_FERIADO = "holiday";
    private static String COLUMN_ID_FERIADO = "idHoliday";
    private static String COLUMN_DATA = "date";
    private static String COLUMN_TIPO = "type";
    private static String[] FIELDS = {COLUMN_FERIADO, COLUMN_DATA, COLUMN_TIPO};
    private static JSearchModel[] searchColumns = createSearchColumns();

    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    private Connection dbConnection = null;
    private PreparedStatement statement = null;
    private ResultSet result = null;

    public JHolidayRepository() {
        super("FERIADOS", COLUMN_ID_FERIADO, FIELDS, searchColumns);
    }

    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] s = new JSearchModel[2];
        s[0] = new JSearchModel(COLUMN_FERIADO, false, "", "", "");
        s[1] = new JSearchModel(COLUMN_TIPO, false, "", "", "");
        return s;
    }

    /**
     * Returns true when any row matches. A SQL error is printed and yields false, not an
     * exception.
     */
    public boolean findHoliday(Calendar date) throws SQLException {

        String selectSql = "select 1 ENCONTROUFERIADO"
                + " from FERIADOS"
                + " where (date_part('day',data)=? and date_part('month',data)=?"
                + " and TIPO = 0)" + " or (date_part('day',data)=?"
                + " and date_part('month',data)=? and date_part('year',data)=?"
                + " and TIPO = 1)";

        boolean res = false;
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {

            conn = this.databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(selectSql);

            st.setInt(1, date.get(Calendar.DAY_OF_MONTH));
            // Calendar.MONTH is zero-based, so a December day gives 11, and the +1 turns it into
            // the 12 that date_part returns.
            st.setInt(2, date.get(Calendar.MONTH) + 1);

            // Parameters 3 to 5 repeat day and month and add the year for the tipo 1 branch of the
            // OR.
            st.setInt(3, date.get(Calendar.DAY_OF_MONTH));
            st.setInt(4, date.get(Calendar.MONTH) + 1);
            st.setInt(5, date.get(Calendar.YEAR));

            rs = st.executeQuery();

            // Only the presence of a row matters; the selected constant is never read.
            res = rs.next();


        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            this.closeConnection(rs, st, conn);
        }
        return res;
    }

    public Integer countTotalOfType(String typeValue) throws SQLException {
        String selectSql = null;
        List<JInfoDbHoliday> total = null;

        // A null type means no filter value and counts as zero without querying.
        if(typeValue == null) {
            return 0;
        }

        // "-1" selects every holiday regardless of type.
        if(typeValue.equals("-1")) {
            selectSql = "SELECT * FROM FERIADOS";
            total = getAllBySql(selectSql, new Object[]{});
        } else {
            // tipo is cast to text and compared with ILIKE, so "1" matches only tipo 1, but a
            // value containing % or _ acts as a pattern.
            selectSql = "SELECT * FROM FERIADOS WHERE cast(tipo as text) ILIKE ?";
            Object[] statementArgs = {typeValue};
            total = getAllBySql(selectSql, statementArgs);
        }

        // The count is taken by loading every matching row and reading the list size.
        return total.size();
    }

    /**
     * Pages the same selection that countTotalOfType counts. With pageSize 10 and offSet 20 it
     * returns the 21st to 30th rows in tipo order, and a null type gives an empty list.
     */
    public List<JInfoDbHoliday> searchHolidayOfType(String typeValue, Integer pageSize, Integer offSet) throws SQLException {
        String selectSql = null;
        List<JInfoDbHoliday> total = null;

        if(typeValue == null) {
            return new ArrayList<>();
        }

        if(typeValue.equals("-1")) {
            selectSql = "SELECT * FROM FERIADOS ORDER BY TIPO LIMIT ? OFFSET ?";
            Object[] statementArgs = {pageSize, offSet};
            total = getAllBySql(selectSql, statementArgs);
        } else {
            selectSql = "SELECT * FROM FERIADOS WHERE cast(tipo as text) ILIKE ? ORDER BY TIPO LIMIT ? OFFSET ?";
            // The type comes first because its placeholder precedes LIMIT and OFFSET in the SQL.
            Object[] statementArgs = {typeValue, pageSize, offSet};
            total = getAllBySql(selectSql, statementArgs);
        }

        return total;
    }
}
