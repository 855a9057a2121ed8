/*
 * Reads and updates CSV report schedules stored in AGENDAMENTOSCSV, each joined to its report
 * filter in FILTROS, over JDBC connections from the inherited databaseConnectionService, with
 * closeConnection called in every finally block. selectScheduleToExecute picks active schedules
 * that are due and not yet sent today, and selectIncompleteSchedule picks active ones whose STATUS
 * is 1, the value the due query excludes. updateStatus writes the STATUS those two queries filter
 * on. getAllSchedulesPaginated lists pages and checkExists tests name uniqueness. Every fetched
 * row goes through extractSchedulers, which builds the filter and converts its comma-joined text
 * columns into DTO lists; convertDtoToJInfoDbFilter does the reverse joining.
 */
package com.obroro.main.repository;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Joiner;
import com.obroro.main.csvgen.JOrderByCsvModel;
import com.obroro.main.dto.JCsvReportFilterDTO;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbCsvScheduling;
import com.obroro.main.model.db.JInfoDbReportFilter;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.service.JCsvReportFilterService;
import com.obroro.main.utils.JGeneralUtils;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.stereotype.Repository;

@Repository
public class JCsvSchedulingRepository extends ICrudRepository<JInfoDbCsvScheduling> {

    /**
     * Conditions shared by every due schedule: active, STATUS null or not 1, joined to its filter,
     * and not already sent on the current calendar day. Both dates are taken in the schedule's own
     * id_timezone, so a send at 23:30 local time does not block the next local day.
     */
    private static final String SQL_BASE = "select * from agendamentoscsv, FILTROS where ATIVO = 1 AND (STATUS IS NULL OR STATUS != 1) AND AGENDAMENTOSCSV.id_filtro = FILTROS.id_filtro "
            + "AND (DATA_ULTIMA IS NULL OR  date(DATA_ULTIMA  AT TIME ZONE id_timezone) !=  date(NOW()  AT TIME ZONE id_timezone))  ";

    /**
     * One-shot immediate send: it matches only while DATA_ULTIMA is null, so the first recorded
     * send ends it.
     */
    private static final String SQL_SEND_NOW = "ENVIAR_AGORA = 1 AND DATA_ULTIMA is NULL AND DATACRIACAO < CURRENT_TIMESTAMP";

    /**
     * Daily branch: due once the current hour in the schedule's timezone has reached HORA. For
     * example, hora 8 becomes 08:00:00, so 07:59 local is skipped and 08:00 onward matches; the
     * base condition then keeps it to one send per local day.
     */
    private static final String SQL_DAILY = "FREQUENCIA = 0 AND (DATA_ULTIMA is NULL OR DATA_ULTIMA < CURRENT_TIMESTAMP) AND DATACRIACAO < CURRENT_TIMESTAMP AND (now() at time zone id_timezone)::time >= to_timestamp(concat(hora::text), 'HH24')::time ";

    /**
     * DIA and HORA are not tested in this branch or the monthly one, so at the SQL level such a
     * schedule qualifies on every day it has not yet been sent.
     */
    private static final String SQL_WEEKLY = "FREQUENCIA = 1 AND (DATA_ULTIMA is NULL OR DATA_ULTIMA < CURRENT_TIMESTAMP) AND DATACRIACAO < CURRENT_TIMESTAMP ";

    private static final String SQL_MONTHLY = " FREQUENCIA = 2 AND (DATA_ULTIMA is NULL OR DATA_ULTIMA < CURRENT_TIMESTAMP) AND DATACRIACAO < CURRENT_TIMESTAMP ";

    /**
     * No ATIVO or STATUS filter and no ORDER BY, so the rows in a page depend on the database's
     * unspecified row order.
     */
    private static final String SQL_GET_ALL = "SELECT * FROM AGENDAMENTOSCSV, FILTROS WHERE AGENDAMENTOSCSV.id_filtro = FILTROS.id_filtro LIMIT ? OFFSET ?";

    private static final String SQL_SELECT_INCOMPLETE = "select * from agendamentoscsv, FILTROS where ATIVO = 1 AND STATUS = 1 "
            + "AND AGENDAMENTOSCSV.id_filtro = FILTROS.id_filtro;";

    /**
     * These COLUMN_* names are what the base class receives; they differ from the database column
     * labels that extractSchedulers reads.
     */
    private static final String COLUMN_ID_SCHEDULING = "schedulingId";
    private static final String COLUMN_FREQUENCY = "frequency";
    private static final String COLUMN_HOUR = "hour";
    private static final String COLUMN_DAY = "day";
    private static final String COLUMN_FILE_EXTENSION = "fileExtension";
    private static final String COLUMN_FILENAME = "filename";
    private static final String COLUMN_DESTINATION_EMAIL = "destinationEmail";
    private static final String COLUMN_IS_ACTIVE = "isActive";
    private static final String COLUMN_IS_ONCE = "isOnce";
    private static final String COLUMN_SEND_NOW = "sendNow";
    private static final String COLUMN_EMAIL_BODY = "emailBody";
    private static final String COLUMN_CREATION_DATE = "creationDate";
    private static final String COLUMN_LAST_SENT_DATE = "lastSentDate";
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_ID_TIMEZONE = "idTimezone";
    private static final String COLUMN_ID_FILTER = "idFilter";
    private static final String COLUMN_SUBJECT = "subject";

    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_AUTHOR = "author";

    /**
     * The id name is left out of FIELDS because the constructor passes it to the base class
     * separately.
     */
    private static final String[] FIELDS = new String[]{COLUMN_FREQUENCY,
        COLUMN_HOUR, COLUMN_DAY, COLUMN_FILE_EXTENSION, COLUMN_FILENAME,
        COLUMN_DESTINATION_EMAIL, COLUMN_IS_ACTIVE, COLUMN_IS_ONCE, COLUMN_SEND_NOW, COLUMN_EMAIL_BODY,
        COLUMN_CREATION_DATE, COLUMN_LAST_SENT_DATE, COLUMN_STATUS, COLUMN_ID_TIMEZONE, COLUMN_ID_FILTER, COLUMN_SUBJECT, COLUMN_NAME, COLUMN_AUTHOR};

    /**
     * Built once when the class loads, before any constructor passes it to the base class.
     */
    private static JSearchModel[] searchColumns = createSearchColumns();

    public JCsvSchedulingRepository() {
        super("AGENDAMENTOSCSV", COLUMN_ID_SCHEDULING, FIELDS, searchColumns);
    }

    /**
     * The first two entries search name and author directly. The third searches nome_filtro with
     * the true flag and names FILTROS and id_filtro, the table and key this repository joins
     * schedules to filters on.
     */
    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] columns = new JSearchModel[3];
        columns[0] = new JSearchModel(COLUMN_NAME, false, "", "", "");
        columns[1] = new JSearchModel(COLUMN_AUTHOR, false, "", "", "");
        columns[2] = new JSearchModel("nome_filtro", true, "id_filtro", "FILTROS", "id_filtro");
        return columns;
    }

    /**
     * Select from database the schedules depending on its frequency.
     *
     * @return the list of schedules
     */
    public List<JInfoDbCsvScheduling> selectScheduleToExecute() {
        // The parentheses put all four frequency branches inside the AND with SQL_BASE. Without
        // them, the base conditions would bind only to the first branch.
        String query = SQL_BASE
                + " AND (( " + SQL_SEND_NOW
                + ") OR (" + SQL_DAILY
                + ") OR (" + SQL_MONTHLY
                + ") OR (" + SQL_WEEKLY + "" + " )) ;";

        // Stays null if getting the connection or preparing or running the query throws; the
        // exception is only printed.
        List<JInfoDbCsvScheduling> list = null;

        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(query);
            rs = st.executeQuery();

            // The list is created before the loop. If an exception is thrown mid-loop, for example
            // a NumberFormatException from the filter conversion, the rows read so far are
            // returned instead of null.
            list = new ArrayList<JInfoDbCsvScheduling>();
            while (rs.next()) {
                // extractSchedulers returns null on an SQLException, so the list can hold null
                // entries.
                list.add(extractSchedulers(rs));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }

        return list;
    }

    /**
     * Reads one row of the schedule-filter join by column label and builds the filter from the
     * FILTROS columns first. It then builds the schedule, embedding the filter in DTO form;
     * id_filtro is read into both objects.
     */
    private JInfoDbCsvScheduling extractSchedulers(ResultSet rs) {
        try {
            JInfoDbReportFilter filter = new JInfoDbReportFilter(rs.getInt("id_filtro"), rs.getString("nome_filtro"), rs.getInt("opcao_periodo"), rs.getInt("quantidade"), rs.getString("data_inicial"), rs.getString("data_final"),
                    rs.getString("sites"), rs.getString("ramais"), rs.getInt("formato"), rs.getInt("tipo_relatorio"), rs.getString("agrupamento"), rs.getString("colunas"), rs.getString("ordenacao"),
                    rs.getString("tags_ramal"), rs.getString("tags_assinante"));

            return new JInfoDbCsvScheduling(
                    rs.getInt("id_agendamento"),
                    rs.getInt("frequencia"),
                    rs.getInt("hora"),
                    rs.getInt("dia"),
                    rs.getString("extensao"),
                    rs.getString("nome_arquivo"),
                    rs.getString("destinatario"),
                    rs.getInt("ativo"),
                    rs.getInt("uma_vez"),
                    rs.getInt("enviar_agora"),
                    rs.getString("corpo_email"),
                    rs.getTimestamp("datacriacao"),
                    rs.getTimestamp("data_ultima"),
                    rs.getInt("status"),
                    rs.getString("id_timezone"),
                    rs.getInt("id_filtro"),
                    convertJInfoDbFiltertoDto(filter),
                    rs.getString("email_assunto"),
                    rs.getString("nome_agendamento"),
                    rs.getString("autor")
            );
        } catch (SQLException ex) {
            // The row is logged and becomes null rather than stopping the whole query.
            Logger.getLogger(JCsvSchedulingRepository.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Update the status of the report when its being processed.
     *
     * @param status the new status
     * @param idScheduling the schedule ID
     *
     * @return false if no row was updated, true otherwise (also on a database error)
     */
    public boolean updateStatus(int status, int idScheduling) {
        String query = "UPDATE AGENDAMENTOSCSV SET STATUS = ? WHERE ID_AGENDAMENTO = ? ";
        List<JInfoDbCsvScheduling> list = null;

        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(query);

            st.setInt(1, status);
            st.setInt(2, idScheduling);

            // executeUpdate returns the number of rows changed, which is 0 when no schedule has
            // that id.
            int result = st.executeUpdate();
            if (result != 0) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }
        return true;
    }

    /**
     * Gets the list of schedules limited by the given limit and offset.
     *
     * @param limit the maximum number of rows
     * @param offset the number of rows to skip
     *
     * @return the list of schedules in this page
     */
    public List<JInfoDbCsvScheduling> getAllSchedulesPaginated(int limit, int offset) {
        // The two placeholders take limit and offset in that order; limit 10 and offset 20 gives
        // rows 21 to 30. On a failure it returns null or a partial list, like
        // selectScheduleToExecute.
        List<JInfoDbCsvScheduling> list = null;

        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(SQL_GET_ALL);

            st.setInt(1, limit);
            st.setInt(2, offset);

            rs = st.executeQuery();

            list = new ArrayList<JInfoDbCsvScheduling>();

            while (rs.next()) {
                list.add(extractSchedulers(rs));

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }

        return list;
    }

    /**
     * Returns true when another schedule already has this name, compared case-insensitively.
     * Passing id excludes that schedule, so renaming schedule 5 to "Daily" conflicts only if a
     * different row holds "daily".
     */
    public Boolean checkExists(String name, Integer id) throws SQLException {

        String selectSql = "SELECT * FROM AGENDAMENTOSCSV WHERE LOWER(nome_agendamento)=lower(?)";

        if (id != null) {
            // The second placeholder exists only when id is non-null, so the setInt below is
            // guarded by the same test.
            selectSql = selectSql + " and id_agendamento != ?";
        }

        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(selectSql);
            statement.setString(1, name);
            if (id != null) {
                statement.setInt(2, id);
            }

            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                return true;
            }

        } catch (SQLException e) {
            // Rethrows a new SQLException with no message or cause; the finally block still closes
            // the resources.
            throw new SQLException();
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }
        return false;
    }

    /**
     * Returns active schedules with STATUS 1, the ones SQL_BASE keeps out of the due list. It
     * returns null or a partial list on failure, like the other selects.
     */
    public List<JInfoDbCsvScheduling> selectIncompleteSchedule() {
        List<JInfoDbCsvScheduling> list = null;

        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(SQL_SELECT_INCOMPLETE);
            rs = st.executeQuery();

            list = new ArrayList<JInfoDbCsvScheduling>();
            while (rs.next()) {
                list.add(extractSchedulers(rs));

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }

        return list;
    }

    /**
     * Joins each DTO list into comma-separated text, so site [3, 7] becomes "3,7", and a null list
     * stays null. Order-by entries are serialised to JSON with Jackson instead of being
     * comma-joined, and stay null if serialisation throws.
     */
    private JInfoDbReportFilter convertDtoToJInfoDbFilter(JCsvReportFilterDTO dto) {
        String sites = dto.getSite() == null ? null : Joiner.on(',').join(dto.getSite());
        String extentions = dto.getExtensionLine() == null ? null : Joiner.on(',').join(dto.getExtensionLine());
        String groupBy = dto.getGroupBy() == null ? null : Joiner.on(',').join(dto.getGroupBy());
        String columns = dto.getColumns() == null ? null : Joiner.on(',').join(dto.getColumns());
        String orderBy = null;
        String extensionTags = dto.getTagsExtension() == null ? null : Joiner.on(',').join(dto.getTagsExtension());
        String subscriberTags = dto.getTagsSubscriber() == null ? null : Joiner.on(',').join(dto.getTagsSubscriber());

        List<JOrderByCsvModel> orderByList = dto.getOrderBy();

        ObjectMapper Obj = new ObjectMapper();

        if (orderByList != null) {
            try {

                // Convert object to JSON string
                String jsonStr = Obj.writeValueAsString(orderByList);

                orderBy = jsonStr.substring(0, jsonStr.length());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return new JInfoDbReportFilter(dto.getFilterId(), dto.getFilterName(), dto.getRangeOption(), dto.getQuantity(),
                dto.getInitialDate(), dto.getFinalDate(), sites, extentions, dto.getFormat(), dto.getReportType(), groupBy,
                columns, orderBy, extensionTags, subscriberTags);

    }

    /**
     * Reverses the stored filter's text into DTO lists. When JGeneralUtils.isNullOrEmpty reports a
     * field null or empty, that list becomes null; otherwise the text is split on commas.
     */
    public JCsvReportFilterDTO convertJInfoDbFiltertoDto(JInfoDbReportFilter filter) {

        List<Integer> sites;

        if (JGeneralUtils.isNullOrEmpty(filter.getSites())) {
            sites = null;
        } else {
            sites = new ArrayList<>();
            String[] sitesArray = filter.getSites().split(",");
            for (String site : sitesArray) {
                // Each site must be a bare integer: "3,7" gives [3, 7], but "3, 7" makes parseInt
                // throw NumberFormatException on " 7", which leaves extractSchedulers uncaught.
                sites.add(Integer.parseInt(site));
            }
        }

        // Wrapping Arrays.asList in a new ArrayList yields a resizable list; the asList view is
        // fixed-size.
        List<String> extensionLine = JGeneralUtils.isNullOrEmpty(filter.getExtensions()) ? null : new ArrayList<>(Arrays.asList(filter.getExtensions().split(",")));
        List<String> groupBy = JGeneralUtils.isNullOrEmpty(filter.getGroupBy()) ? null : new ArrayList<>(Arrays.asList(filter.getGroupBy().split(",")));
        List<String> columns = JGeneralUtils.isNullOrEmpty(filter.getColumns()) ? null : new ArrayList<>(Arrays.asList(filter.getColumns().split(",")));
        // The order-by column holds JSON, so it is decoded by
        // JCsvReportFilterService.jsonConverter instead of being split on commas.
        List<JOrderByCsvModel> orderBy = JCsvReportFilterService.jsonConverter(filter.getOrderBy());
        List<String> extensionTags = JGeneralUtils.isNullOrEmpty(filter.getExtensionTags()) ? null : new ArrayList<>(Arrays.asList(filter.getExtensionTags().split(",")));
        List<String> subscriberTags = JGeneralUtils.isNullOrEmpty(filter.getSubscriberTags()) ? null : new ArrayList<>(Arrays.asList(filter.getSubscriberTags().split(",")));

        return new JCsvReportFilterDTO(filter.getIdFiltro(), filter.getFilterName(), filter.getPeriodOption(), filter.getQuantity(),
                filter.getInitialDate(), filter.getFinalDate(), sites, extensionLine, filter.getFormat(),
                filter.getReportType(), groupBy, columns, orderBy, extensionTags, subscriberTags);
    }
}
