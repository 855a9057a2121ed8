/*
 * Registers the ICMSESTADOS table with the inherited CRUD repository, keyed by idTax, with uf and
 * tax as both its fields and its search columns.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbTax;
import com.obroro.main.repository.interfaces.ICrudRepository;

import org.springframework.stereotype.Repository;

@Repository
public class JTaxRepository extends ICrudRepository<JInfoDbTax> {

    private static String COLUMN_UF = "uf";
    private static String COLUMN_TAX = "tax";

    private static String[] FIELDS = {COLUMN_UF, COLUMN_TAX};
    /**
     * This initializer runs after the COLUMN_ constants in textual order, so createSearchColumns
     * sees non-null names.
     */
    private static JSearchModel[] searchColumns = createSearchColumns();

    public JTaxRepository() {
        super("ICMSESTADOS", "idTax", FIELDS, searchColumns);
    }

    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] columns = new JSearchModel[2];

        columns[0] = new JSearchModel(COLUMN_UF, false, "", "", "");
        columns[1] = new JSearchModel(COLUMN_TAX, false, "", "", "");

        return columns;
    }
}
