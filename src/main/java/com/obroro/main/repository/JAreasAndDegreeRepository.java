/*
 * Binds the CRUD base to the AREASEDEGRAUS table for JInfoDbAreasAndDegree rows, keyed by
 * idAreasAndDegree. Origin area, destination area and degree serve both as fields and as search
 * columns.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbAreasAndDegree;
import com.obroro.main.repository.interfaces.ICrudRepository;

import org.springframework.stereotype.Repository;

@Repository
public class JAreasAndDegreeRepository extends ICrudRepository<JInfoDbAreasAndDegree> {

    private static String COLUMN_ORIGIM_AREA = "originArea";
    private static String COLUMN_DESTINY_AREA = "destinyArea";
    private static String COLUMN_DEGREE = "degree";

    private static String[] FIELDS = {
            COLUMN_ORIGIM_AREA,
            COLUMN_DESTINY_AREA,
            COLUMN_DEGREE
    };

    private static JSearchModel[] searchColumns = createSearchColumns();

    public JAreasAndDegreeRepository() {
        // JAreaRepository.getDegreeByArea reads this same table directly, by AREAORIGEM and
        // AREADESTINO.
        super("AREASEDEGRAUS", "idAreasAndDegree", FIELDS, searchColumns);
    }

    private static JSearchModel[] createSearchColumns() {

        // All three entries are built with false and empty strings; unlike the site entry in
        // JAreaRepository, none names another table.
        JSearchModel[] columns = new JSearchModel[3];

        columns[0] = new JSearchModel(COLUMN_ORIGIM_AREA, false, "", "", "");
        columns[1] = new JSearchModel(COLUMN_DESTINY_AREA, false, "", "", "");
        columns[2] = new JSearchModel(COLUMN_DEGREE, false, "", "", "");

        return columns;
    }

}
