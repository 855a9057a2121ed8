/*
 * Exposes the HISTORICOLOGIN table through the generic CRUD base class, supplying the table name,
 * the "id" column, four field names and their search descriptors, with no queries of its own.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbLoginHistory;
import com.obroro.main.repository.interfaces.ICrudRepository;

import org.springframework.stereotype.Repository;

@Repository
public class JLoginHistoryRepository extends ICrudRepository<JInfoDbLoginHistory> {

    private static final String COLUMN_USER = "user";
    private static final String COLUMN_IP = "ip";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_TIMESTAMP = "timestamp";

    private static String[] FIELDS = new String[]{
            COLUMN_USER, COLUMN_IP, COLUMN_TYPE, COLUMN_TIMESTAMP
    };

    private static JSearchModel[] searchColumns = createSearchColumns();

    public JLoginHistoryRepository() {
        super("HISTORICOLOGIN", "id", FIELDS,
                searchColumns);
    }

    /**
     * Fills the four search descriptors in FIELDS order; the running index must stay in step with
     * the array size of 4.
     */
    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] columns = new JSearchModel[4];
        int index = 0;
        columns[index++] = new JSearchModel(COLUMN_USER, false, "", "","");
        columns[index++] = new JSearchModel(COLUMN_IP, false, "", "","");
        columns[index++] = new JSearchModel(COLUMN_TYPE, false, "", "","");
        columns[index++] = new JSearchModel(COLUMN_TIMESTAMP, false, "", "","");

        return columns;
    }
}
