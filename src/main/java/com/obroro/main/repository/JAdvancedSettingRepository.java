/*
 * Binds the generic CRUD repository to the configuracao_avancada_bilhetes table for
 * JInfoDbAdvancedSetting rows. It supplies only configuration: a key column, a field list and an
 * empty set of search columns. All reads and writes come from ICrudRepository, which receives
 * these values through the constructor.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbAdvancedSetting;
import com.obroro.main.repository.interfaces.ICrudRepository;

import org.springframework.stereotype.Repository;

@Repository
public class JAdvancedSettingRepository extends ICrudRepository<JInfoDbAdvancedSetting> {

    /**
     * Each constant is a camelCase name placed in FIELDS, so the base class works with these
     * strings and changing one changes the field list it is given.
     */
    private static final String COLUMN_ID_SETTING = "idSetting";
    private static final String COLUMN_DOUBLE_JUNCTION = "doubleJunction";
    private static final String COLUMN_DOUBLE_JUNCTION_LINE = "doubleJunctionLine";
    private static final String COLUMN_DOUBLE_JUNCTION_VALUE = "doubleJunctionValue";
    private static final String COLUMN_INFERIOR_ORIGINATED = "inferiorOriginated";
    private static final String COLUMN_INFERIOR_ORIGINATED_VALUE = "inferiorOriginatedValue";
    private static final String COLUMN_INFERIOR_RECEVEID = "inferiorReceived";
    private static final String COLUMN_INFERIOR_RECEVEID_VALUE = "inferiorReceivedValue";
    private static final String COLUMN_SUPERIOR = "superior";
    private static final String COLUMN_SUPERIOR_VALUE = "superiorValue";
    private static final String COLUMN_ADD_DIGITS = "addDigits";
    private static final String COLUMN_ADD_DIGITS_VALUE = "addDigitsValue";
    private static final String COLUMN_LINES_ONLY = "linesOnly";
    /**
     * The string is lineOnlyValue, without the s that the constant's name has; the string, not the
     * constant name, is what reaches the base class.
     */
    private static final String COLUMN_LINES_ONLY_VALUE = "lineOnlyValue";
    private static final String COLUMN_CONVERT_FREE_CALL = "convertFree";
    private static final String COLUMN_SEND_EMAIL = "sendEmail";
    private static final String COLUMN_STORE_LOGS = "storeLogs";

    /**
     * The base class receives the fields in this order. COLUMN_ID_SETTING appears here and is also
     * passed separately as the key column.
     */
    private static String[] FIELDS = {
            COLUMN_ID_SETTING,
            COLUMN_DOUBLE_JUNCTION,
            COLUMN_DOUBLE_JUNCTION_LINE,
            COLUMN_DOUBLE_JUNCTION_VALUE,
            COLUMN_INFERIOR_ORIGINATED,
            COLUMN_INFERIOR_ORIGINATED_VALUE,
            COLUMN_INFERIOR_RECEVEID,
            COLUMN_INFERIOR_RECEVEID_VALUE,
            COLUMN_SUPERIOR,
            COLUMN_SUPERIOR_VALUE,
            COLUMN_ADD_DIGITS,
            COLUMN_ADD_DIGITS_VALUE,
            COLUMN_LINES_ONLY,
            COLUMN_LINES_ONLY_VALUE,
            COLUMN_CONVERT_FREE_CALL,
            COLUMN_SEND_EMAIL,
            COLUMN_STORE_LOGS,
    };

    /**
     * An empty array, so this repository gives the base class no search columns at all.
     */
    private static JSearchModel[] searchColumns = {};

    public JAdvancedSettingRepository(){
        super("configuracao_avancada_bilhetes", COLUMN_ID_SETTING, FIELDS, searchColumns);
    }

}
