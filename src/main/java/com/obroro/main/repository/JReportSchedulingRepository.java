/*
 * Gives the generic ICrudRepository what it needs for scheduled reports: the table
 * AGENDAMENTOSRELATORIOS, the key property idScheduling, the property names, and name and author
 * as search columns. The class defines no operations of its own, so every other operation comes
 * from the parent.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbReportScheduling;
import com.obroro.main.repository.interfaces.ICrudRepository;

import org.springframework.stereotype.Repository;

@Repository
public class JReportSchedulingRepository extends ICrudRepository<JInfoDbReportScheduling>{

    private static final String COLUMN_ID_SCHEDULING = "idScheduling";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_AUTHOR = "author";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_PERIODICITY = "periodicity";
    private static final String COLUMN_LAST_EXECUTION = "lastExecution";
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_CREATION_DATE = "creationDate";
    private static final String COLUMN_EMAIL_TO = "emailTo";
    private static final String COLUMN_EMAIL_SUBJECT = "emailSubject";
    private static final String COLUMN_EMAIL_BODY = "emailBody";
    private static final String COLUMN_REP_DATA = "repData";
    private static final String COLUMN_NUMBER_OF_DAYS_BEFORE = "numberOfDaysBefore";
    private static final String COLUMN_HOUR = "hour";
    private static final String COLUMN_DAY = "day";
    private static final String COLUMN_ONE_TIME_ONLY = "oneTimeOnly";
    private static final String COLUMN_SENT = "sent";
    private static final String COLUMN_FILENAME = "fileName";
    private static final String COLUMN_SEND_NOW = "sendNow";
    private static final String COLUMN_ACTIVE = "active";
    private static final String COLUMN_ID_TIMEZONE = "idTimezone";


    /**
     * Holds every property except COLUMN_ID_SCHEDULING, which the constructor passes on its own as
     * the key. A property left out of this list is not among the fields the parent receives.
     */
    private static final String[] FIELDS = {
        COLUMN_NAME, COLUMN_AUTHOR, COLUMN_TYPE, COLUMN_PERIODICITY, COLUMN_LAST_EXECUTION, COLUMN_STATUS, COLUMN_CREATION_DATE,
            COLUMN_EMAIL_TO, COLUMN_EMAIL_SUBJECT, COLUMN_EMAIL_BODY, COLUMN_REP_DATA, COLUMN_NUMBER_OF_DAYS_BEFORE, COLUMN_HOUR,
            COLUMN_DAY, COLUMN_ONE_TIME_ONLY, COLUMN_SENT, COLUMN_FILENAME, COLUMN_SEND_NOW, COLUMN_ACTIVE, COLUMN_ID_TIMEZONE
    };

    private static JSearchModel[] searchColumns = createSearchColumns();

    /**
     * Only name and author are searchable. Each JSearchModel takes the same false flag and three
     * empty strings as in JRejectedTicketRepository.
     */
    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] jSearchModels = new JSearchModel[2];

        jSearchModels[0] = new JSearchModel(COLUMN_NAME, false, "", "", "");
        jSearchModels[1] = new JSearchModel(COLUMN_AUTHOR, false, "", "", "");

        return jSearchModels;
    }

    public JReportSchedulingRepository(){
        super("AGENDAMENTOSRELATORIOS", COLUMN_ID_SCHEDULING, FIELDS, searchColumns);
    }
}
