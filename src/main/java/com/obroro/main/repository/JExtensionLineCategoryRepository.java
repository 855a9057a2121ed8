/*
 * Configures the generic CRUD base for table CHECKIN_CHECKOUT with id attribute idCheckinCheckout,
 * the six attribute names in FIELDS and a single search column.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbExtensionLineCategory;
import com.obroro.main.repository.interfaces.ICrudRepository;

import org.springframework.stereotype.Repository;

@Repository
public class JExtensionLineCategoryRepository extends ICrudRepository<JInfoDbExtensionLineCategory> {

    private static String ID_SITE_ATTRIBUTE="idSite";
    private static String ID_ENTENSION_LINE_ATTRIBUTE="idExtensionLine";
    private static String CATEGORY_CKIN_ATTRIBUTE="categoryCkIn";
    private static String CATEGORY_CKOUT_ATTRIBUTE="categoryCkOut";
    private static String TAB_SEMI_PRIVILEGED_CKIN_ATTRIBUTE="tabSemiPrivilegedCkIn";
    private static String TAB_SEMI_PRIVILEGED_CKOUT_ATTRIBUTE="tabSemiPrivilegedCkOut";

    private static String COLUMN_ID_RAMAL = "id_ramal";

    /**
     * Attribute names in the order handed to the base class; ID_ENTENSION_LINE_ATTRIBUTE holds
     * idExtensionLine.
     */
    private static String[] FIELDS={ID_SITE_ATTRIBUTE, ID_ENTENSION_LINE_ATTRIBUTE, CATEGORY_CKIN_ATTRIBUTE, CATEGORY_CKOUT_ATTRIBUTE, TAB_SEMI_PRIVILEGED_CKIN_ATTRIBUTE, TAB_SEMI_PRIVILEGED_CKOUT_ATTRIBUTE};

    private static JSearchModel[] searchColumns=createSearchColumns();

    public JExtensionLineCategoryRepository() {
        super("CHECKIN_CHECKOUT", "idCheckinCheckout", FIELDS, searchColumns);
    }

    /**
     * The only search entry, extensionLine, names column id_ramal in table RAMAIS on both sides,
     * with the flag set to true as for the site entry of the department repository.
     */
    private static JSearchModel[] createSearchColumns(){

        JSearchModel[] columns=new JSearchModel[1];
        columns[0] = new JSearchModel("extensionLine", true, COLUMN_ID_RAMAL,"RAMAIS", COLUMN_ID_RAMAL);

        return columns;
    }

}
