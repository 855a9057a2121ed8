/*
 * Builds a report query over the BILHE table from a JReportFilterModel, runs it, and turns each
 * row into an instance of the report model type that the concrete subclass gives as its generic
 * argument. searchReport first calls prepareQuery. That method appends SQL text and, in the same
 * order, adds a value to a parameter list for every "?" it writes, so the two must stay in step.
 * Subclasses shape the query through the constructor's join text and join columns, and through the
 * setters for extra fields, select, from, group by and order by. prepareQuery reads these on every
 * call. Each search takes its own connection from the injected service and closes it before
 * returning.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.JReportFilterModel;
import com.obroro.main.model.JReportJoinFilterModel;
import com.obroro.main.service.JDatabaseConnectionService;
import com.obroro.main.utils.JDateTimeUtils;
import com.obroro.main.utils.JReflectionUtils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class IReportRepository<T> {

    @Autowired
    protected JDatabaseConnectionService databaseConnectionService;

    /**
     * Select list used only while customizedSelect is null. searchReport reads one column for
     * every model field, so whichever list is selected must supply all of them.
     */
    private String DEFAULT_FIELDS = "B.ID_BILHE, B.RAMAL, B.DATA, B.HORA, B.TEMPOC, B.NRDISC, B.LINHA, B.TIPO, B.METODO, B.CUSTO, B.SITE";

    private String SELECT = "SELECT ";

    /**
     * Every WHERE condition names alias B, so any replacement set through setCustomizedFrom must
     * still define B. The trailing space lets join text follow directly.
     */
    private String FROM = "FROM BILHE B ";

    /**
     * Appended as written right after FROM and before the optional FERIADOS join and "WHERE ", so
     * it must be empty or end with a space.
     */
    private String joinSelect = "";

    /**
     * Matched by index to filter.getSearchModels(). The string form of entry i is tested with IN
     * against the values of search model i, so the list needs at least as many entries as there
     * are search models.
     */
    private List<Object> joinModels;

    /**
     * Must carry its own ORDER BY keyword: when it is non-empty and applyFilterOrderOnly is false,
     * prepareQuery adds no keyword and only appends the filter's order field after a comma.
     */
    private String extraOrderBy = "";

    /**
     * Placed after " GROUP BY ", so it holds only the grouping list, not the keyword.
     */
    private String extraGroupBy = "";

    private List<String> extraFields;

    private String customizedSelect = null;

    private String customizedFrom = null;

    /**
     * When true, extraOrderBy is left out of the query and the filter's order field alone decides
     * the ORDER BY.
     */
    private boolean applyFilterOrderOnly = false;

    private String group = "";

    public IReportRepository(String joinSelect, List<Object> joinModels) {
        this.joinSelect = joinSelect;
        this.joinModels = joinModels;
        // Starts empty, so getExtraFields yields a single space until a list is set.
        this.extraFields = new ArrayList<>();
    }

    public List<T> searchReport(JReportFilterModel filter) throws SQLException {
        List<T> models = new ArrayList<>();

        List<Object> params = new ArrayList<Object>();

        // prepareQuery runs before the try block, so its exceptions reach the caller unwrapped
        // instead of as SQLException. These include IllegalArgumentException from orderField and
        // NumberFormatException from the cost values.
        String query = prepareQuery(filter, params);

        Connection dbConnection = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            dbConnection = this.databaseConnectionService.getDbConnection();
            st = dbConnection.prepareStatement(query);
            System.out.println(query);
            int index = 1;
            // Placeholders are numbered from 1 in the order prepareQuery added the values.
            for(Object param : params) {
                // Timestamp and java.sql.Time both extend java.util.Date, so they are tested
                // before the Date branch; otherwise they would be bound through setDate and lose
                // their time part.
                if(param instanceof Timestamp) {
                    st.setTimestamp(index++, (Timestamp)param);
                } else if(param instanceof java.sql.Time) {
                    st.setTime(index++, (java.sql.Time)param);
                } else if(param instanceof Date) {
                    st.setDate(index++, new java.sql.Date(((Date)param).getTime()));
                } else if(param instanceof String) {
                    st.setString(index++, (String)param);
                } else if(param instanceof Integer) {
                    st.setInt(index++, (Integer)param);
                } else if(param instanceof Long) {
                    st.setLong(index++, (Long)param);
                } else if(param instanceof Float) {
                    st.setFloat(index++, (Float)param);
                } else if(param instanceof Double) {
                    st.setDouble(index++, (Double)param);
                }
            }
            rs = st.executeQuery();
            while (rs.next()) {
                // The report model type is taken from the concrete subclass's generic argument
                ParameterizedType superClass = (ParameterizedType)getClass().getGenericSuperclass();
                // Needs a subclass that extends IReportRepository directly with a concrete class
                // as the argument; otherwise the cast fails and the error is rethrown wrapped in
                // SQLException.
                Class<T> type = (Class<T>)superClass.getActualTypeArguments()[0];
                // The model type needs an accessible no-argument constructor.
                T instance = type.newInstance();
                List<Field> fields = JReflectionUtils.getAllFields(type);
                for(Field field : fields) {
                    // Each field needs a result column under the name JReflectionUtils maps it to.
                    // If the column is missing, getObject throws SQLException and the whole search
                    // ends.
                    String dbFieldName = JReflectionUtils.getDBColumnNameFromAttribute(field.getDeclaringClass(), field.getName());
                    Object value = rs.getObject(dbFieldName);
                    if(field.getType() == Timestamp.class) {
                        value = JDateTimeUtils.getTimestampOfCalendar((Timestamp)value);
                    } else if(field.getType() == Double.class && value instanceof Number) {
                        value = ((Number)value).doubleValue();
                    }
                    // The field needs a matching getter and setter. Without them
                    // PropertyDescriptor throws, and the error is wrapped in SQLException like any
                    // other reflection failure.
                    PropertyDescriptor propertyDescriptor = new PropertyDescriptor(field.getName(), type);
                    Method method = propertyDescriptor.getWriteMethod();
                    method.invoke(instance, value);
                }
                models.add(instance);
            }
        } catch (SQLException e) {
            // Driver errors pass through unchanged; every other failure, including reflection
            // errors, becomes an SQLException with the original as its cause.
            throw e;
        } catch (Exception e) {
            throw new SQLException(e);
        } finally {
            // Resources close in reverse order of opening. Close failures are only printed, so
            // they never replace an exception already in flight or the returned list.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (st != null) {
                try {
                    st.close();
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

        return models;
    }

    public String getExtraOrderBy() {
        // Adds a leading space so the text can follow the WHERE or GROUP BY clause directly; an
        // empty value gives " ".
        return " " + extraOrderBy;
    }

    public void setExtraOrderBy(String extraOrderBy) {
        this.extraOrderBy = extraOrderBy;
    }

    public String getExtraFields() {
        // Empty list gives " ". For ["X", "Y"] the result is ", X, Y ", which extends the select
        // list and leaves a space before FROM.
        return this.extraFields.size() == 0 ? " " : ", " + String.join(", ", this.extraFields) + " ";
    }

    public void setExtraFields(List<String> extraFields) {
        this.extraFields = extraFields;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Builds the clauses in a fixed order: select list, FROM, joins, date conditions, then the
     * optional site, extension, week-day, type, method, duration, cost, operator, prefix and
     * join-model filters, then GROUP BY and ORDER BY. Each value bound as "?" is added to params
     * at the moment its placeholder is written.
     */
    private String prepareQuery(JReportFilterModel filter, List<Object> params) {

        String query = SELECT + (customizedSelect == null ? DEFAULT_FIELDS : customizedSelect) + getExtraFields() + (customizedFrom == null ? FROM : customizedFrom);

        query += joinSelect;

        // The join is added only when the week list holds "7", because the week-day condition
        // below then refers to F.DATA.
        query += containsHoliday(filter.getWeekSearchModel()) ? "LEFT JOIN FERIADOS F ON (DATE(F.DATA)=DATE(B.DATA)) " : "";

        query += "WHERE ";

        // Three date modes are handled here; each one adds its bound values to params in the same
        // order as its placeholders.
        if (filter.isSearchByTime()) {

            if (filter.isSearchByAllPeriod()) {

                query += "B.DATA >= ? AND B.DATA <= ?";

                // Date and time are joined into one text such as "dd/MM/yyyy HH:mm:ss", so the
                // range is one continuous span from the start moment to the finish moment.
                String startMoment = filter.getStartDate() + " " + filter.getStartTime();

                String finishMoment = filter.getFinishDate() + " " + filter.getFinishTime();

                params.add(JDateTimeUtils.convertStringToTimestampNoTimezone(startMoment, "dd/MM/yyyy HH:mm:ss"));
                params.add(JDateTimeUtils.convertStringToTimestampNoTimezone(finishMoment, "dd/MM/yyyy HH:mm:ss"));

            } else {

                // The date range covers whole days, from 00:00:00 on the start date to 23:59:59 on
                // the finish date. B.HORA is then limited on its own: with a start time of
                // 08:00:00 and a finish time of 18:00:00, only calls inside that window on each
                // day of the range are kept.
                query += "B.DATA >= ? AND B.DATA <= ? AND cast(B.HORA  at time zone 'GMT' as time)  >= ? AND cast(B.HORA  at time zone 'GMT' as time) <= ?";

                String startMoment = filter.getStartDate() + " 00:00:00";

                String finishMoment = filter.getFinishDate() + " 23:59:59";

                params.add(JDateTimeUtils.convertStringToTimestampNoTimezone(startMoment, "dd/MM/yyyy HH:mm:ss"));
                params.add(JDateTimeUtils.convertStringToTimestampNoTimezone(finishMoment, "dd/MM/yyyy HH:mm:ss"));

                params.add(JDateTimeUtils.onlyTime(filter.getStartTime()));
                params.add(JDateTimeUtils.onlyTime(filter.getFinishTime()));

            }

        } else {

            // Compares only the date part, so both bounds include their whole day.
            query += "DATE(B.DATA)  at time zone 'GMT' >= ? AND DATE(B.DATA) at time zone 'GMT' <= ?";

            params.add(JDateTimeUtils.onlyDate(filter.getStartDate()));
            params.add(JDateTimeUtils.onlyDate(filter.getFinishDate()));

        }

        // Sites are written as quoted literals instead of bound values. For ["A", "B"] this gives
        // " AND B.SITE IN ( 'A', 'B' )".
        if (filter.getSites().size() > 0) {

            query += " AND B.SITE IN ( ";

            boolean isSiteSearch = false;

            for (String site: filter.getSites()) {
                if (isSiteSearch) {
                    query += ", ";
                }
                isSiteSearch = true;
                query += quoteLiteral(site);
            }

            query += " )";
        }

        // Both flags must be set before the extension-line list is applied.
        if (filter.isExtensionLineFilter() && filter.isExtensionLineSearch()) {

            query += " AND B.RAMAL IN ( ";

            boolean isExtensionLineSearch = false;

            for (String extensionLine: filter.getExtensionLines()) {
                if (isExtensionLineSearch) {
                    query += ", ";
                }
                isExtensionLineSearch = true;
                query += quoteLiteral(extensionLine);
            }

            query += " )";

        }

        // Skipped when every day is chosen, since the condition would then keep every row.
        // Example: ["1", "3", "7"] gives " AND (date_part('dow', ...) IN (1,3) OR to_char(F.DATA
        // ...)<>'') ".
        if (filter.getWeekSearchModel().size() > 0 && !allWeekDaysSelected(filter.getWeekSearchModel())) {

            // When "7" is the only entry, the dow test and its opening parenthesis are left out.
            if (!(filter.getWeekSearchModel().size() == 1 && containsHoliday(filter.getWeekSearchModel()))) {
                query += " AND (date_part('dow', B.DATA at time zone 'GMT') IN (" + this.getSqlWeekDays(filter.getWeekSearchModel()) + ")";
            }

            if (containsHoliday(filter.getWeekSearchModel())) {
                // Keeps rows for which the FERIADOS join found a match. It is joined with AND when
                // it stands alone and with OR when it extends the dow test inside the parenthesis.
                query += (filter.getWeekSearchModel().size() == 1 ? " AND" : " OR") + " to_char(F.DATA at time zone 'GMT','DD-MM-YYYY')<>''";
            }

            // Closes the parenthesis only when one was opened above.
            if (containsHoliday(filter.getWeekSearchModel()) && filter.getWeekSearchModel().size() == 1) {
                query += " ";
            } else {
                query += ") ";
            }
        }

        if (filter.isCallingTypeFilter() && !filter.getCallingType().equals("")) {
            query += " AND B.TIPO = ?";
            params.add(filter.getCallingType());
        }

        // Rows whose TIPO is not 'O' always pass. "G" adds a zero-cost test straight to the query,
        // while other codes go into the METODO list, which is added only if it received at least
        // one code. For ["G", "M1"] this gives " AND ( B.TIPO != 'O'  OR B.CUSTO = 0 OR B.METODO
        // IN ( 'M1' ))".
        if (filter.isCalculateMethodFilter() && filter.getCalculationMethods().size() > 0) {

            query += " AND ( B.TIPO != 'O' ";

            String listMethods = " OR B.METODO IN ( ";

            boolean isMethodListSearch = false;

            for (String method: filter.getCalculationMethods()) {

                if (method.equals("G")) {
                    query += " OR B.CUSTO = 0";
                } else if(method.equals("P")) {

                } else {
                    if (isMethodListSearch) {
                        listMethods += ", ";
                    }
                    isMethodListSearch = true;
                    listMethods += quoteLiteral(method);
                }

            }

            listMethods += " )";

            if (isMethodListSearch) {
                query += listMethods;
            }

            query += ")";
        }

        if (filter.isSubscriberClassifyFilter() && filter.isSubscriberClassifySearch()) {

            System.out.println(filter.getSubscriberClassifyCondition());

            System.out.println(filter.getSubscriberClassifyValue());

            if (filter.getSubscriberClassifyCondition().equals("1")) {
            }

        }

        if (filter.isCallingTimeFilter()) {

            if (filter.isCallingTimeLess()) {
                // The duration text gets a fixed day in front of it, so it parses with the same
                // date-time pattern and can be compared with B.TEMPOC as a timestamp.
                String tzCalltime = "01/01/1970 " + filter.getCallingTimeLessValue();
                query += " AND B.TEMPOC  <= ?";
                params.add(JDateTimeUtils.convertStringToTimestampNoTimezone(tzCalltime, "dd/MM/yyyy HH:mm:ss"));
            }

            if (filter.isCallingTimeMost()) {
                String tzCalltime = "01/01/1970 " + filter.getCallingTimeMostValue();
                query += " AND B.TEMPOC >= ?";
                params.add(JDateTimeUtils.convertStringToTimestampNoTimezone(tzCalltime, "dd/MM/yyyy HH:mm:ss"));
            }

        }


        if (filter.isValuesFilter()) {

            if (filter.isValuesLess()) {
                query += " AND B.CUSTO <= ?";
                // The value text must parse as a number; otherwise Double.valueOf throws
                // NumberFormatException out of prepareQuery.
                params.add(Double.valueOf(filter.getValuesLessValue()));
            }
            if (filter.isValuesMost()) {
                query += " AND B.CUSTO >= ?";
                params.add(Double.valueOf(filter.getValuesMostValue()));
            }
        }

        if (filter.isOperatorsFilterSearch()) {
            // Condition "1" negates the test, giving " AND  NOT  B.OPERADORA = ? ".
            query += " AND " + (filter.getOperatorsFilterCondition().equals("1") ? " NOT " : "") + " B.OPERADORA = ? ";
            params.add(filter.getOperatorsFilterValue());
        }

        if (filter.isPrefixSearch() && !filter.isPrefixSearchAll()) {
            String column = "B.NRDISC";
            String method = "";
            // Entries are separated by ";" and empty ones are skipped.
            String[] values = filter.getPrefixSelectedValues().split(";");
            String searchValues = "";

            if (filter.isPrefixDiscardCarrier()) {
                column = "B.NRSEMOPERADORA";
            }

            if (filter.getPrefixSearchMethod().equals("contains")) {
                method += "%";
            }

            boolean isSearch = false;

            for (int i = 0; i < values.length; i++) {
                if (!values[i].equals("")) {
                    if (isSearch) {
                        searchValues += "|";
                    }
                    isSearch = true;
                    searchValues += values[i];
                }
            }

            // The values form a SIMILAR TO alternation. "11;21;" gives '(11|21)%', which matches
            // values that start with either prefix; with "contains" it becomes '%(11|21)%', which
            // matches them anywhere.
            query += " AND " + column + " SIMILAR TO " + quoteLiteral(method + "(" + searchValues + ")%");

        }

        for (int i = 0; i < filter.getSearchModels().size(); i++) {
            JReportJoinFilterModel model = filter.getSearchModels().get(i);
            // Filters whose searchAll flag is set, or that have no values, add nothing.
            if (!model.isSearchAll() && model.getValues().size() > 0) {
                query += " AND " + joinModels.get(i) + " IN ( ";

                boolean isSearch = false;

                for (String value : model.getValues()) {
                    if (isSearch) {
                        query += ", ";
                    }
                    isSearch = true;
                    query += quoteLiteral(value);
                }

                query += " )";
            }
        }

        if (!this.getExtraGroupBy().equals("")) {
            query += " GROUP BY " + this.getExtraGroupBy();
        }

        // extraOrderBy is appended only when the filter's own order is not meant to stand alone.
        if (!this.applyFilterOrderOnly && !this.getExtraOrderBy().equals("")) {
            query += this.getExtraOrderBy();
        }

        // Three cases: with extraOrderBy set, ", field" follows it; with it empty, " ORDER BY
        // field" is written; with applyFilterOrderOnly set, only " ORDER BY field" is used. ASC or
        // DESC is then appended and applies to the filter's field alone.
        if (filter.isOrder()) {
            String filterStr = "";

            filterStr = applyFilterOrderOnly ? " " : ", " + orderField(filter.getOrderField());

            if (!this.applyFilterOrderOnly && this.extraOrderBy.equals("")) {
                filterStr = " ORDER BY " + orderField(filter.getOrderField());
            }

            if (this.applyFilterOrderOnly) {
                filterStr += " ORDER BY " + orderField(filter.getOrderField());
            }

            query += filterStr;

            if (filter.isOrderType()) {
                query += " ASC";
            } else {
                query += " DESC";
            }
        }

        return query;
    }

    // Wraps a value in single quotes as an SQL string literal, doubling embedded quotes
    private String quoteLiteral(String value) {
        // Null input becomes the literal 'null', since String.valueOf turns it into that text.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    // Accepts only a plain, optionally qualified, column name for ORDER BY; spaces around it are kept
    private String orderField(String field) {
        // The name is checked after trimming, so "B.CUSTO" passes while "CUSTO DESC" is rejected
        // because of its inner space. The untrimmed text is what gets returned.
        if (field == null || !field.trim().matches("[A-Za-z0-9_.]+")) {
            throw new IllegalArgumentException("Invalid order field: " + field);
        }
        return field;
    }

    /**
     * Skips "7" and puts a comma after an entry only when the next entry is not "7". For ["1",
     * "3", "7"] the result is "1,3".
     */
    private String getSqlWeekDays(List<String> weekSearchModel) {
        String result = "";
        for (int i = 0; i < weekSearchModel.size(); i++) {
            if (!weekSearchModel.get(i).equals("7")) {
                result += weekSearchModel.get(i);
                result += (i + 1 != weekSearchModel.size() && !weekSearchModel.get(i + 1).equals("7") ? "," : "");
            }
        }

        return result;
    }

    private boolean allWeekDaysSelected(List<String> weekSearchModel) {
        // True for seven entries without "7" or for eight entries; either case leaves out the
        // week-day condition.
        return weekSearchModel.size() == 7 && !containsHoliday(weekSearchModel) || weekSearchModel.size() == 8;
    }

    private boolean containsHoliday(List<String> weekSearchModel) {
        return weekSearchModel.contains("7");
    }

    public String getExtraGroupBy() {
        return extraGroupBy;
    }

    public void setExtraGroupBy(String extraGroupBy) {
        this.extraGroupBy = extraGroupBy;
    }

    public String getCustomizedSelect() {
        return customizedSelect;
    }

    public void setCustomizedSelect(String customizedSelect) {
        this.customizedSelect = customizedSelect;
    }

    public String getCustomizedFrom() {
        return customizedFrom;
    }

    public void setCustomizedFrom(String customizedFrom) {
        this.customizedFrom = customizedFrom;
    }

    public boolean isApplyFilterOrderOnly() {
        return applyFilterOrderOnly;
    }

    public void setApplyFilterOrderOnly(boolean applyFilterOrderOnly) {
        this.applyFilterOrderOnly = applyFilterOrderOnly;
    }
}
