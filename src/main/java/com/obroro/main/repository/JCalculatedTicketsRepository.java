/*
 * Reads and writes call tickets in the BILHE table for a batch rating job and for search and
 * bulk-edit screens. A worker first calls configureTicketsForProcessing to return leftover
 * statuses to 0. It then calls getTicketsForProcessing in a loop, each call atomically moving a
 * batch from 0 or null to 1. Each ticket is written back through updateChargedTicket or
 * updateChargedTicketAsError, and configureTicketOnStopProcessing hands unfinished status-1 rows
 * back. The paginated search and the bulk update and delete methods build their SQL from
 * JParameterizedSQLClause fragments. Every method opens its own connection from the inherited
 * databaseConnectionService and closes it in a finally block.
 */
package com.obroro.main.repository;

import com.obroro.main.csvgen.JOrderByCsvModel;
import com.obroro.main.domain.EProcessingStatus;
import com.obroro.main.dto.JCalculatedTicketsBulkUpdateDTO;
import com.obroro.main.dto.JItemDTO;
import com.obroro.main.dto.JTicketsBulkDeleteDTO;
import com.obroro.main.dto.JTicketsFilterDTO;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.JParameterizedSQLClause;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.db.JInfoDbCalculatedTickets;
import com.obroro.main.model.db.JInfoDbChargedTicket;
import com.obroro.main.model.processing.JProcessingCalculatedTicket;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.utils.JDateTimeUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Passes the table name, the key attribute "idTicket", FIELDS and searchColumns to the generic
 * CRUD base, which supplies connection handling, row mapping (extractDBModel), column-name mapping
 * and prepared-statement creation.
 */
@Repository
public class JCalculatedTicketsRepository extends ICrudRepository<JInfoDbCalculatedTickets> {

    /**
     * Opening of the claim statement: the inner SELECT takes rows whose status is 0 or null and is
     * left open, so optional date and site predicates can be appended before
     * SQL_FOR_PROCESSING_END closes it.
     */
    private static final String SQL_FOR_PROCESSING_START = "UPDATE BILHE SET SITUACAO_PROCESSAMENTO = 1 " +
            "WHERE ID_BILHE IN (SELECT ID_BILHE FROM BILHE WHERE (SITUACAO_PROCESSAMENTO = 0 OR SITUACAO_PROCESSAMENTO IS NULL) ";

    /**
     * ORDER BY ID_BILHE makes each batch take the lowest eligible ids first, and LIMIT is always
     * the last bound parameter. FOR UPDATE locks the chosen rows for the statement. RETURNING *
     * lets executeQuery read back the rows the UPDATE changed.
     */
    private static final String SQL_FOR_PROCESSING_END = " ORDER BY ID_BILHE LIMIT ? FOR UPDATE ) RETURNING * ";

    /**
     * Moves to 0 every row whose status is set and is neither 0 nor 1, so those rows become
     * eligible for claiming again; rows at 1 or null are not touched.
     */
    private static final String SQL_CONFIGURE_FOR_PROCESSING = "UPDATE BILHE SET SITUACAO_PROCESSAMENTO = 0 WHERE SITUACAO_PROCESSAMENTO <> 1 AND SITUACAO_PROCESSAMENTO IS NOT NULL AND SITUACAO_PROCESSAMENTO <> 0";

    /**
     * Counts rows whose status is not 2, including null and 1. The parentheses keep the OR
     * separate, so any appended AND predicates restrict the whole condition.
     */
    private static final String SQL_COUNT_TOTAL_FOR_PROCESSING = "SELECT COUNT(1) AS TOTAL FROM BILHE WHERE (SITUACAO_PROCESSAMENTO <> 2 OR SITUACAO_PROCESSAMENTO IS NULL)";

    /**
     * Puts every row currently at status 1 back to 0, with no date or site restriction.
     */
    private static final String SQL_CONFIGURE_ON_STOP_PROCESSING = "UPDATE BILHE SET SITUACAO_PROCESSAMENTO = 0 WHERE SITUACAO_PROCESSAMENTO = 1 AND SITUACAO_PROCESSAMENTO IS NOT NULL";

    /**
     * Nineteen SET placeholders followed by ID_BILHE as the twentieth; updateChargedTicket binds
     * them strictly in this order, so any column added here must be bound at the same position
     * there.
     */
    private static final String SQL_UPDATE_CHARGED_TICKET = "UPDATE BILHE SET NRDISC = ?, CUSTO = ?, IMPOSTO = ?, DEGRAU = ?, METODO = ?, LOCAL = ?, DDD = ?, NRSEMOPERADORA = ?, ROTAOPERADORA = ?, OPERADORA = ?, OPERADORA_ATUAL = ?, OPERADORA_ANTERIOR = ?, ASSINANTE = ?, TAGS_ASSINANTE = ?, TEMPO_PROCESSAMENTO = ?, SITUACAO_PROCESSAMENTO = ?, EXIBICAO_RAMAL = ?, TAGS_RAMAL = ?,ID_OPERADORA =  ? WHERE ID_BILHE = ?";

    private static String SEARCH_BILHE_QUERY = "Select * from bilhe where #COLUMN# ILIKE ? ORDER BY id_bilhe LIMIT ? OFFSET ?";

    private static final String SEARCH_BILHE_QUERY_BY_DATE = "Select * from bilhe where to_char(data AT TIME ZONE 'GMT', 'dd/mm/yyyy') ILIKE ? ORDER BY ID_BILHE LIMIT ? OFFSET ?";

    /**
     * The #WHERE_CLAUSE# marker is replaced by clause text; values stay as ? parameters. An empty
     * replacement would leave a statement with no WHERE, which is why the bulk methods reject
     * empty clauses.
     */
    private static final String DELETE_WITH_CLAUSE = "DELETE FROM bilhe #WHERE_CLAUSE#";
    /**
     * The SET clause comes before the WHERE clause, so the SET values must be bound before the
     * WHERE values.
     */
    private static final String UPDATE_WITH_CLAUSES = "UPDATE bilhe #SET_CLAUSE# #WHERE_CLAUSE#";
    /**
     * These are model attribute names, not SQL columns; getDBColumnNameFromAttribute turns them
     * into column names when filters and sort clauses are built.
     */
    private static String COLUMN_ID_TICKET = "idTicket";
    private static String COLUMN_EXTENCION_LINE = "extensionLine";
    private static String COLUMN_DATE = "date";
    private static String COLUMN_TIME = "hour";
    private static String COLUMN_TIMEC = "timec";
    private static String COLUMN_ROUTE = "route";
    private static String COLUMN_LINE = "line";
    private static String COLUMN_NR_DISC = "nrDisc";
    private static String COLUMN_TRANSF = "transf";
    private static String COLUMN_TYPE = "type";
    private static String COLUMN_ATRI_B = "atriB";
    private static String COLUMN_ARG = "arg";
    private static String COLUMN_SITE = "site";
    private static String COLUMN_COST = "cost";
    private static String COLUMN_IMPULSE = "impulse";
    private static String COLUMN_STEP = "step";
    private static String COLUMN_METHOD = "method";
    private static String COLUMN_SEG_LIG = "segLig";
    private static String COLUMN_LOCAL = "local";
    private static String COLUMN_OPERATOR = "operator";
    private static String COLUMN_NR_WITHOUT_OPERATOR = "nrWithoutOperator";
    private static String COLUMN_TIME_RING = "timeRing";
    private static String COLUMN_DDD = "ddd";
    private static String COLUMN_TAX = "tax";
    private static String COLUMN_NR_REAL_DIAL_UP = "nrRealDialUp";
    private static String COLUMN_SUBSCRIBER = "subscriber";
    private static String COLUMN_SUBSCRIBER_TAGS = "subscriberTags";
    private static String COLUMN_OPERATOR_ROUTER = "operatorRouter";
    private static String COLUMN_ID_SITE = "id_site";
    private static String COLUMN_PREVIOUS_OPERATOR = "previousOperator";
    private static String COLUMN_CURRENT_OPERATOR = "currentOperator";
    private static String COLUMN_PROTOCOL = "protocol";
    private static String COLUMN_VOIP_QUALITY = "voipQuality";
    private static String COLUMN_DELAY_CAUSED = "delayCaused";
    private static String COLUMN_SSRC_TRACKER = "ssrcTracker";
    private static String COLUMN_USER_NAME = "userName";
    private static String COLUMN_USER_EMAIL = "userEmail";
    private static String COLUMN_SERVICE_TIME = "serviceTime";
    private static String COLUMN_WAITING_TIME = "waitingTime";
    private static String COLUMN_PROCESSING_TIME = "processingTime";
    private static String COLUMN_EXTENSION_EXHIBITION = "extensionExhibition";
    private static String COLUMN_EXTENSION_TAGS = "extensionTags";
    private static String COLUMN_STATUS = "status";
    private static String COLUMN_ACCOUNT_CODE = "accountCode";
    private static String COLUMN_SERIAL_NBR = "serialNbr";
    private static String COLUMN_SEQUENCE = "sequence";
    private static String COLUMN_INFO = "info";
    private static String COLUMN_FTYPE = "fType";
    private static String COLUMN_IDFLUX = "idFlux";
    private static String COLUMN_SOURCE = "source";
    private static String COLUMN_DESTINATION = "destination";
    private static String COLUMN_TRUNK = "fTrunk";
    private static String COLUMN_IDIPHOST = "idIpHost";
    

    /**
     * Handed to the base constructor as the entity's attribute list, and also the whitelist that
     * isOrderByColumnValid checks sort names against.
     */
    private static String[] FIELDS = new String[] {
            COLUMN_ID_TICKET,
            COLUMN_EXTENCION_LINE,
            COLUMN_DATE,
            COLUMN_TIME,
            COLUMN_TIMEC,
            COLUMN_ROUTE,
            COLUMN_LINE,
            COLUMN_NR_DISC,
            COLUMN_TRANSF,
            COLUMN_TYPE,
            COLUMN_ATRI_B,
            COLUMN_ARG,
            COLUMN_SITE,
            COLUMN_COST,
            COLUMN_IMPULSE,
            COLUMN_STEP,
            COLUMN_METHOD,
            COLUMN_SEG_LIG,
            COLUMN_LOCAL,
            COLUMN_OPERATOR,
            COLUMN_NR_WITHOUT_OPERATOR,
            COLUMN_TIME_RING,
            COLUMN_DDD,
            COLUMN_TAX,
            COLUMN_NR_REAL_DIAL_UP,
            COLUMN_SUBSCRIBER,
            COLUMN_SUBSCRIBER_TAGS,
            COLUMN_OPERATOR_ROUTER,
            COLUMN_ID_SITE,
            COLUMN_PREVIOUS_OPERATOR,
            COLUMN_CURRENT_OPERATOR,
            COLUMN_PROTOCOL,
            COLUMN_VOIP_QUALITY,
            COLUMN_DELAY_CAUSED,
            COLUMN_SSRC_TRACKER,
            COLUMN_USER_NAME,
            COLUMN_USER_EMAIL,
            COLUMN_SERVICE_TIME,
            COLUMN_WAITING_TIME,
            COLUMN_PROCESSING_TIME,
            COLUMN_EXTENSION_EXHIBITION,
            COLUMN_EXTENSION_TAGS,
            COLUMN_STATUS,
            COLUMN_ACCOUNT_CODE,
            COLUMN_SERIAL_NBR,
            COLUMN_SEQUENCE,
            COLUMN_INFO,
            COLUMN_FTYPE,
            COLUMN_IDFLUX,
            COLUMN_SOURCE,
            COLUMN_DESTINATION,
            COLUMN_TRUNK,
            COLUMN_IDIPHOST
    };
    
    
    /**
     * Static fields initialise in textual order, so this runs after the COLUMN_ constants above
     * are assigned; moved above them, createSearchColumns would store null names.
     */
    private static JSearchModel[] searchColumns = createSearchColumns();
    
    public JCalculatedTicketsRepository() {
        super("BILHE", "idTicket", FIELDS, searchColumns);
    }
    
    /**
     * The array size must equal the number of filled slots (indexes 0 to 29); adding a search
     * column means enlarging the array, or it throws ArrayIndexOutOfBoundsException during class
     * initialisation.
     */
    private static JSearchModel[] createSearchColumns(){
    	JSearchModel[] columns = new JSearchModel[30];
    	columns[0] = new JSearchModel(COLUMN_EXTENCION_LINE, false, "", "", "");
    	columns[1] = new JSearchModel(COLUMN_DATE, false, "", "", "");
    	columns[2] = new JSearchModel(COLUMN_NR_DISC, false, "", "", "");
    	columns[3] = new JSearchModel(COLUMN_TYPE, false, "", "", "");
    	columns[4] = new JSearchModel(COLUMN_ATRI_B, false, "", "", "");
    	columns[5] = new JSearchModel(COLUMN_LOCAL, false, "", "", "");
    	columns[6] = new JSearchModel(COLUMN_STEP, false, "", "", "");
    	columns[7] = new JSearchModel(COLUMN_OPERATOR, false, "", "", "");
    	columns[8] = new JSearchModel(COLUMN_OPERATOR_ROUTER, false, "", "", "");
    	columns[9] = new JSearchModel(COLUMN_SITE, false, "", "", "");
    	columns[10] = new JSearchModel(COLUMN_PROTOCOL, false, "", "", "");
    	columns[11] = new JSearchModel(COLUMN_SSRC_TRACKER, false, "", "", "");
    	columns[12] = new JSearchModel(COLUMN_VOIP_QUALITY, false, "", "", "");
    	columns[13] = new JSearchModel(COLUMN_DELAY_CAUSED, false, "", "", "");
    	columns[14] = new JSearchModel(COLUMN_USER_NAME, false, "", "", "");
    	columns[15] = new JSearchModel(COLUMN_USER_EMAIL, false, "", "", "");
    	columns[16] = new JSearchModel(COLUMN_SERVICE_TIME, false, "", "", "");
    	columns[17] = new JSearchModel(COLUMN_WAITING_TIME, false, "", "", "");
    	columns[18] = new JSearchModel(COLUMN_SUBSCRIBER, false, "", "", "");
    	columns[19] = new JSearchModel(COLUMN_SUBSCRIBER_TAGS, false, "", "", "");
    	columns[20] = new JSearchModel(COLUMN_EXTENSION_EXHIBITION, false, "", "", "");
    	columns[21] = new JSearchModel(COLUMN_EXTENSION_TAGS, false, "", "", "");
    	columns[22] = new JSearchModel(COLUMN_STATUS, false, "", "", "");
    	columns[23] = new JSearchModel(COLUMN_ACCOUNT_CODE, false, "", "", "");
    	columns[24] = new JSearchModel(COLUMN_SERIAL_NBR, false, "", "", "");
    	columns[25] = new JSearchModel(COLUMN_SEQUENCE, false, "", "", "");
    	columns[26] = new JSearchModel(COLUMN_INFO, false, "", "", "");
    	columns[27] = new JSearchModel(COLUMN_FTYPE, false, "", "", "");
    	columns[28] = new JSearchModel(COLUMN_ROUTE, false, "", "", "");
    	columns[29] = new JSearchModel(COLUMN_LINE, false, "", "", "");
    	
    	return columns;

    }

    /**
     * Claims and returns at most limit tickets. The date range applies only when both timestamps
     * are non-null, and the site filter applies only when idSite is non-null. On any exception the
     * trace is printed and the list is returned with whatever rows were read, possibly none.
     */
    public List<JProcessingCalculatedTicket> getTicketsForProcessing(Integer limit, Timestamp startDate, Timestamp finishDate, Integer idSite) {

        List<JProcessingCalculatedTicket> tickets = new ArrayList<>();

        PreparedStatement st = null;
        ResultSet rs = null;
        Connection conn = null;

        try {
            conn = databaseConnectionService.getDbConnection();

            // Predicates are appended inside the still-open subquery, so they decide which rows
            // are locked and claimed, not just which are returned.
            StringBuilder query = new StringBuilder(SQL_FOR_PROCESSING_START);
            if(startDate != null && finishDate != null)
                query.append(" AND DATA BETWEEN ? AND ? ");
            if(idSite != null)
                query.append(" AND ID_SITE = ? ");
            query.append(SQL_FOR_PROCESSING_END);
            
            
            st = conn.prepareStatement(query.toString());

            // Binding follows the same conditions as the text appended above, in the same order.
            // With both dates and no site, the timestamps take indexes 1 and 2 and limit takes 3;
            // with all three filters, limit takes 4.
            int index = 1;
            
            if(startDate != null && finishDate != null) {
                st.setTimestamp(index++, startDate);
                st.setTimestamp(index++, finishDate);
            }
            
            if(idSite != null)
                st.setInt(index++, idSite);
            
            // Unboxing a null limit throws NullPointerException here, which the catch turns into
            // an empty result.
            st.setInt(index++, limit);

            // executeQuery is valid on this UPDATE only because of RETURNING *.
            rs = st.executeQuery();

            while (rs.next()) {
                tickets.add(extractTicketForProcessing(rs));
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            closeConnection(rs, st, conn);

        }

        return tickets;
    }
    /**
     * Uses the same optional date and site predicates as the claim query. It returns the TOTAL
     * column, or 0 when no row comes back or any exception is printed, so a failure looks the same
     * as nothing left to count.
     */
    public Integer countTotalToProcess(Timestamp startDate, Timestamp finishDate, Integer idSite) {

        PreparedStatement st = null;
        ResultSet rs = null;
        Connection conn = null;

        try {
            conn = databaseConnectionService.getDbConnection();

            StringBuilder query = new StringBuilder(SQL_COUNT_TOTAL_FOR_PROCESSING);
            if(startDate != null && finishDate != null)
                query.append(" AND DATA BETWEEN ? AND ? ");
            if(idSite != null)
                query.append(" AND ID_SITE = ? ");

            st = conn.prepareStatement(query.toString());
            
            // The parameter indexes must follow the appended predicates: dates take 1 and 2 when
            // present, and the site takes the next index.
            int index = 1;

            if(startDate != null && finishDate != null) {
                st.setTimestamp(index++, startDate);
                st.setTimestamp(index++, finishDate);
            }
            
            if(idSite != null)
                st.setInt(index++, idSite);

            rs = st.executeQuery();

            if(rs.next()) {
                return rs.getInt("TOTAL");
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            closeConnection(rs, st, conn);

        }

        return 0;
    }
    /**
     * Applies SQL_CONFIGURE_FOR_PROCESSING restricted to the optional date range (only when both
     * ends are given) and site. The affected row count is discarded, and errors are only printed.
     */
    public void configureTicketsForProcessing(Timestamp startDate, Timestamp finishDate, Integer idSite) {

        Connection conn = null;
        PreparedStatement st = null;

        try {
            conn = databaseConnectionService.getDbConnection();

            StringBuilder query = new StringBuilder(SQL_CONFIGURE_FOR_PROCESSING);
            
            if(startDate != null && finishDate != null)
                query.append(" AND DATA BETWEEN ? AND ? ");
            if(idSite != null)
                query.append(" AND ID_SITE = ? ");
            
            st = conn.prepareStatement(query.toString());

            int index = 1;
            
            if(startDate != null && finishDate != null) {
                st.setTimestamp(index++, startDate);
                st.setTimestamp(index++, finishDate);
            }
            
            if(idSite != null)
                st.setInt(index++, idSite);
            

           st.executeUpdate();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            closeConnection(st, conn);

        }
    }

    /**
     * Releases every claimed row in the whole table back to status 0, whatever its site or date,
     * so it also frees rows claimed by any other run.
     */
    public void configureTicketOnStopProcessing() {

        Connection conn = null;
        PreparedStatement st = null;

        try {
            conn = databaseConnectionService.getDbConnection();

            st = conn.prepareStatement(SQL_CONFIGURE_ON_STOP_PROCESSING);

            st.executeUpdate();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            closeConnection(st, conn);

        }
    }

    /**
     * Maps one RETURNING row to the processing model by SQL column name. getInt and getTimestamp
     * yield 0 and null for SQL NULL, so a missing ID_SITE or sequencial arrives as 0.
     */
    private JProcessingCalculatedTicket extractTicketForProcessing(ResultSet rs) throws SQLException {

        JProcessingCalculatedTicket t = new JProcessingCalculatedTicket();

        t.setIdCalculatedTicket(rs.getInt("ID_BILHE"));
        t.setIdSite(rs.getInt("ID_SITE"));
        t.setRoute(rs.getString("ROTA"));
        t.setExtensionLine(rs.getString("RAMAL"));
        t.setLine(rs.getString("LINHA"));
        t.setLine(rs.getString("LINHA"));
        t.setDate(JDateTimeUtils.dateToCalendarNoTimezone(rs.getTimestamp("DATA")));
        t.setHour(JDateTimeUtils.dateToCalendarNoTimezone(rs.getTimestamp("HORA")));
        t.setCallTime(JDateTimeUtils.dateToCalendarNoTimezone(rs.getTimestamp("TEMPOC")));
        t.setCallType(ECallType.getByCode(rs.getString("TIPO")));
        t.setCallAttribute(rs.getString("ATRIB"));
        t.setProtocol(rs.getString("PROTOCOLO"));
        t.setSsrcTracker(rs.getString("RASTREADOR_SSRC"));
        t.setUserName(rs.getString("NOME_USUARIO"));
        t.setUserEmail(rs.getString("EMAIL_USUARIO"));
        t.setAttendanceTime(rs.getString("TEMPO_ATENDIMENTO"));
        t.setWaitTime(rs.getString("TEMPO_ESPERA"));
        t.setVoipQuality(rs.getString("QUALIDADE_VOIP"));
        t.setDelay(rs.getString("ATRASO_OCASIONADO"));
        t.setTransf(rs.getString("TRANSF"));
        t.setStatus(rs.getString("STATUS"));
        t.setAccountCode(rs.getString("cod_conta"));
        t.setSerialNbr(rs.getString("nserie_central"));
        t.setSequence(rs.getInt("sequencial"));
        t.setInfo(rs.getString("info"));
        t.setfType(rs.getString("ftipo"));
        t.setSource(rs.getString("origem"));
        t.setDestination(rs.getString("destino"));

        // NRDISC is trimmed of surrounding spaces before matching; a null value is passed through
        // unchanged.
        String dialedNumber = rs.getString("NRDISC");

        t.setDialedNumber(dialedNumber != null ? dialedNumber.trim() : dialedNumber);
        
        // The null check is needed because the cast expects a Long, as a JDBC driver returns for a
        // bigint column; a null getObject result is stored as null.
        t.setIdIpHost(rs.getObject("idiphost") == null?null:(Long)rs.getObject("idiphost"));
        
        return t;

    }

    /**
     * Writes rating results for one ticket, matched by getIdTicket. The three optional values are
     * bound with setNull and an explicit SQL type, so they become NULL instead of failing. On
     * error the trace and the ticket are printed and nothing is rethrown.
     */
    public void updateChargedTicket(JInfoDbChargedTicket chargedTicket) {

        Connection conn = null;
        PreparedStatement st = null;

        try {
            conn = databaseConnectionService.getDbConnection();

            st = conn.prepareStatement(SQL_UPDATE_CHARGED_TICKET);

            int index = 1;

            st.setString(index++, chargedTicket.getDialedNumber());
            st.setFloat(index++, chargedTicket.getCost());
            st.setFloat(index++, chargedTicket.getTax());
            st.setString(index++, chargedTicket.getDegree());
            st.setString(index++, chargedTicket.getMethod());
            st.setString(index++, chargedTicket.getLocal());
            st.setString(index++, chargedTicket.getDdd());
            st.setString(index++, chargedTicket.getNumberWithoutCarrier());
            st.setString(index++, chargedTicket.getRouteCarrier());
            st.setString(index++, chargedTicket.getCarrier());
            st.setString(index++, chargedTicket.getCurrentCarrier());
            st.setString(index++, chargedTicket.getPreviousCarrier());
            st.setString(index++, chargedTicket.getSubscriber());
            st.setString(index++, chargedTicket.getSubscriberTags());
            st.setLong(index++, chargedTicket.getProcessingTime());
            // The status the caller placed in getSituation is stored as given; this method does
            // not choose it.
            st.setInt(index++, chargedTicket.getSituation());
            if(chargedTicket.getExtensionExhibition() != null) {
                st.setString(index++, chargedTicket.getExtensionExhibition());
            } else {
                st.setNull(index++, Types.VARCHAR);
            }
            if(chargedTicket.getExtensionTags() != null) {
                st.setString(index++, chargedTicket.getExtensionTags());
            } else {
                st.setNull(index++, Types.VARCHAR);
            }
            if(chargedTicket.getIdCarrier()!=null){
            	st.setInt(index++, chargedTicket.getIdCarrier() );
            } else {
            	st.setNull(index++, Types.INTEGER);
            }
            // The ticket id fills the twentieth placeholder, the WHERE condition, after all
            // nineteen SET values.
            st.setInt(index++, chargedTicket.getIdTicket());

            st.executeUpdate();

        } catch (Exception e) {

            e.printStackTrace();
            System.out.println(chargedTicket);

        } finally {

            closeConnection(st, conn);

        }
    }

    /**
     * Sets one ticket's status to EProcessingStatus.ERROR's code so it leaves the 0/null pool and
     * is not claimed again. A null id throws on unboxing, and the catch only prints it.
     */
    public void updateChargedTicketAsError(Integer id) {

        Connection conn = null;
        PreparedStatement st = null;

        try {
            conn = databaseConnectionService.getDbConnection();

            st = conn.prepareStatement("UPDATE BILHE SET SITUACAO_PROCESSAMENTO = ? WHERE ID_BILHE = ?");

            int index = 1;

            st.setInt(index++, EProcessingStatus.ERROR.getCode());
            st.setInt(index++, id);

            st.executeUpdate();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            closeConnection(st, conn);

        }
    }

    /**
     * executeUpdate never returns a negative count for a DELETE, so the result is true whenever
     * the statement ran, even when zero rows matched. It is false only when an exception was
     * caught.
     */
    public boolean deleteTicketsBySite(int idSite) {
        Connection conn = null;
        PreparedStatement st = null;
        boolean result = false;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement("delete from bilhe where id_site = ?");
            st.setInt(1, idSite);
            if (st.executeUpdate() >= 0) {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(st, conn);
        }
        return result;
    }

    /**
     * The page number is 1-based: page 3 with pageSize 20 gives offset (3 - 1) * 20 = 40 and
     * returns rows 41 to 60. The count and the page share one WHERE clause, so the total matches
     * the filtered rows. The filter must be non-null because prepareOrderByClause reads it
     * directly.
     */
    public Pagination<JInfoDbCalculatedTickets> getCalculatedTicketsPaginated(JTicketsFilterDTO filter, Integer pageSize, Integer pageNumber) throws Exception {
        Integer limit = pageSize;
        Integer offset = (pageNumber - 1) * pageSize;

        JParameterizedSQLClause whereClause = prepareWhereClause(filter);
        JParameterizedSQLClause orderByClause = prepareOrderByClause(filter);

        Integer totalResults = countTotalByWhereClause(whereClause);
        List<JInfoDbCalculatedTickets> list = getSearchCrudsByClauses(whereClause, orderByClause, limit, offset);

        return new Pagination<>(totalResults, list, pageNumber, pageSize);
    }

    /**
     * Explicit ticket ids take precedence over the filter. Only the non-null fields among
     * extension line, dialed number, type, route and line are written. The method returns the
     * updated row count and rethrows any exception after printing it.
     */
    public Integer upadateCalculatedTicketsInBulk(JCalculatedTicketsBulkUpdateDTO bulkUpdateData) throws Exception {

        Connection conn = null;
        PreparedStatement st = null;

        try {
            conn = databaseConnectionService.getDbConnection();

            JParameterizedSQLClause whereClause;

            if (!bulkUpdateData.ticketIdsIsEmpty()) {
                whereClause = prepareWhereClause(bulkUpdateData.getTicketIds(), conn);
            } else {
                whereClause = prepareWhereClause(bulkUpdateData.getFilter());
            }

            // An empty WHERE clause would update every row in the table, so an id list or filter
            // that yields no predicate is rejected before any SQL is built.
            if (whereClause.isEmpty()) {
                throw new IllegalArgumentException("Dados para atualização não gerou uma busca de bilhetes, ou a busca não é válida");
            }

            List<String> columnsToUpdate = new ArrayList<>();
            List<Object> valuesToUpdate = new ArrayList<>();

            if (bulkUpdateData.getExtensionLine() != null) {
                columnsToUpdate.add(" ramal = ? ");
                valuesToUpdate.add(bulkUpdateData.getExtensionLine());
            }

            if (bulkUpdateData.getDialedNumber() != null) {
                columnsToUpdate.add(" nrdisc = ? ");
                valuesToUpdate.add(bulkUpdateData.getDialedNumber());
            }

            if (bulkUpdateData.getType() != null) {
                columnsToUpdate.add(" tipo = ? ");
                valuesToUpdate.add(bulkUpdateData.getType());
            }

            if (bulkUpdateData.getRoute() != null) {
                columnsToUpdate.add(" rota = ? ");
                valuesToUpdate.add(bulkUpdateData.getRoute());
            }

            if (bulkUpdateData.getLine() != null) {
                columnsToUpdate.add(" linha = ? ");
                valuesToUpdate.add(bulkUpdateData.getLine());
            }

            // With no non-null field the SET clause would be "SET " with nothing after it, so this
            // case is rejected as well.
            if (valuesToUpdate.isEmpty()) {
                throw new IllegalArgumentException("Sem dados para atualização dos bilhetes");
            }

            JParameterizedSQLClause setClause = new JParameterizedSQLClause("SET " + String.join(",", columnsToUpdate), valuesToUpdate);

            String query = UPDATE_WITH_CLAUSES
                    .replace("#SET_CLAUSE#", setClause.getClause())
                    .replace("#WHERE_CLAUSE#", whereClause.getClause());

            // Parameters are concatenated in placeholder order. With extension line and line set
            // and ids given, the list is extension value, line value, then the id array for "WHERE
            // id_bilhe = ANY(?)".
            List<Object> parameters = new ArrayList<>(setClause.getParameters());
            parameters.addAll(whereClause.getParameters());

            st = createPreparedStatement(conn, query, parameters.toArray());

            System.out.println(st);

            Integer updatedTicketsQty = st.executeUpdate();

            return updatedTicketsQty;


        } catch (Exception e) {

            e.printStackTrace();
            throw e;

        } finally {

            closeConnection(st, conn);

        }

    }

    /**
     * Deletes the tickets chosen by explicit ids, or otherwise by the filter, and returns the
     * deleted count. Exceptions are printed and rethrown, and the connection is closed in either
     * case.
     */
    public Integer deleteCalculatedTicketsInBulk(JTicketsBulkDeleteDTO bulkDeleteData) throws Exception {

        Connection conn = null;
        PreparedStatement st = null;
        JParameterizedSQLClause whereClause = null;

        try {
            conn = databaseConnectionService.getDbConnection();

            if (!bulkDeleteData.ticketIdsIsEmpty()) {
                whereClause = prepareWhereClause(bulkDeleteData.getTicketIds(), conn);
            } else {
                whereClause = prepareWhereClause(bulkDeleteData.getFilter());
            }

            // Without this check DELETE_WITH_CLAUSE would become "DELETE FROM bilhe " and remove
            // every ticket.
            if (whereClause == null || whereClause.isEmpty()) {
                throw new IllegalArgumentException("Dados para exclusão não gerou uma busca de bilhetes, ou a busca não é válida");
            }

            st = createPreparedStatement(conn, DELETE_WITH_CLAUSE.replace("#WHERE_CLAUSE#", whereClause.getClause()), whereClause.getParameters().toArray());

            System.out.println(st);

            Integer deletedTicketsQty = st.executeUpdate();

            return deletedTicketsQty;

        } catch (Exception e) {

            e.printStackTrace();
            throw e;

        } finally {

            closeConnection(st, conn);

        }


    }

    /**
     * Binds the whole id list as one SQL integer array, so [3, 7, 12] becomes a single ? in
     * "id_bilhe = ANY(?)" whatever the list length. The Connection is needed because createArrayOf
     * is a Connection method. Null or empty lists give an empty clause, which callers reject.
     */
    private JParameterizedSQLClause prepareWhereClause(List<Integer> ticketIds, Connection conn) throws SQLException {
        if (ticketIds == null || ticketIds.isEmpty()) {
            return new JParameterizedSQLClause();
        }

        List<Object> parameters = new ArrayList<>();
        parameters.add(conn.createArrayOf("integer", ticketIds.toArray()));

        return new JParameterizedSQLClause("WHERE id_bilhe = ANY(?)", parameters);
    }

    /**
     * Turns the filter into AND-joined predicates with bound values. It returns an empty clause
     * when the filter is null, when searchColumnsIsEmpty reports nothing to search, or when every
     * predicate is skipped.
     */
    private JParameterizedSQLClause prepareWhereClause(JTicketsFilterDTO filter) {
        JParameterizedSQLClause whereClause = new JParameterizedSQLClause();

        if (filter == null || filter.searchColumnsIsEmpty()) {
            return whereClause;
        }

        List<String> predicates = new ArrayList<>();
        List<Object> parameters = new ArrayList<>();

        if (filter.getInitialDate() != null) {
            // The dd/MM/yyyy string is extended to 00:00:00 GMT, and the final date below to
            // 23:59:59 GMT. Giving the same day for both therefore matches that whole GMT day.
            Timestamp initialDate = JDateTimeUtils.convertStringToTimestampNoTimezone(filter.getInitialDate() + " 00:00:00 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
            predicates.add("data >= ?");
            parameters.add(initialDate);
        }

        if (filter.getFinalDate() != null) {
            Timestamp finalDate = JDateTimeUtils.convertStringToTimestampNoTimezone(filter.getFinalDate() + " 23:59:59 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
            predicates.add("data <= ?");
            parameters.add(finalDate);
        }

        if (filter.getSiteId() != null) {
            predicates.add("id_site = ?");
            parameters.add(filter.getSiteId());
        }

        if (!filter.stringColumnsIsEmpty()) {
            for (JItemDTO field : filter.getStringColumns()) {
                // Entries with no name, an unknown column (per the inherited isColumnValid) or no
                // value are skipped silently rather than rejected. The column name is concatenated
                // into the SQL text, so only names passing that check get there.
                if (field == null || field.getName() == null || !isColumnValid(field.getName()) || field.getValue() == null) {
                    continue;
                }

                String columnName = getDBColumnNameFromAttribute(field.getName());

                predicates.add(columnName + " ILIKE ?");
                // The value is wrapped in % for a case-insensitive substring match with PostgreSQL
                // ILIKE, and any % or _ inside the value still act as wildcards. A value "abc"
                // matches "xABCy".
                parameters.add("%" + field.getValue() + "%");
            }
        }

        if (!predicates.isEmpty()) {
            whereClause.setClause("WHERE " + String.join(" AND ", predicates));
            whereClause.setParameters(parameters);
        }

        return whereClause;
    }

    /**
     * Builds an ORDER BY from the filter's sort list, keeping only names found in FIELDS; sort 1
     * means DESC and any other value ASC. The id column is appended DESC as a final tie-breaker
     * unless already listed, so paging order is stable. A single date column with sort 1 gives
     * "ORDER BY <date column> DESC, <id column> DESC".
     */
    private JParameterizedSQLClause prepareOrderByClause(JTicketsFilterDTO filter) {
        List<String> columnsToSort = new ArrayList<>();
        boolean orderById = false;

        if (!filter.orderByColumnsIsEmpty()) {
            for (JOrderByCsvModel col : filter.getOrderByColumns()) {
                if (col == null || col.getCol() == null || !isOrderByColumnValid(col.getCol())) {
                    continue;
                }

                String columnName = getDBColumnNameFromAttribute(col.getCol());

                columnsToSort.add(columnName + (col.getSort() == 1 ? " DESC" : " ASC"));

                orderById = orderById || col.getCol().equals(COLUMN_ID_TICKET);
            }
        }

        if (!orderById) {
            columnsToSort.add(getDBColumnNameFromAttribute(COLUMN_ID_TICKET) + " DESC");
        }

        // The sort clause has no bound values; column names are concatenated, which is why they
        // are whitelisted first.
        return new JParameterizedSQLClause("ORDER BY " + String.join(", ", columnsToSort), new ArrayList<>());
    }

    /**
     * Exact, case-sensitive linear match against FIELDS; "IdTicket" would be rejected while
     * "idTicket" passes.
     */
    private boolean isOrderByColumnValid(String col) {
        for (String field : FIELDS) {
            if (field.equals(col)) {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Reads tickets after a given id in ascending id order, up to limit rows. Passing the last id
     * of one call into the next walks the table: idTicket 100 with limit 50 returns ids from 101
     * onward. It returns null, not an empty list, both when no row matches and when an exception
     * occurs, so callers must check for null.
     */
    public List<JInfoDbCalculatedTickets> getTicketsFromId(Integer idTicket, Integer limit) {
    	
    	List<JInfoDbCalculatedTickets> list = null;
    	Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        
        try {
        	conn = databaseConnectionService.getDbConnection();
        	
        	st = conn.prepareStatement("select * from bilhe where id_bilhe > ? order by id_bilhe limit ? ;");
        	
        	st.setInt(1, idTicket);
        	st.setInt(2, limit);
        	
        	rs = st.executeQuery();
        	
        	while (rs.next()) {
        		if(list == null) list = new ArrayList<>();
        		list.add(extractDBModel(rs));
        	}
        	
        }catch(Exception e) {
        	
        	e.printStackTrace();
        	
        	list = null;
        }finally {
        	
        	closeConnection(st, conn);
        	
        }
        
    	return list;
    }
}
