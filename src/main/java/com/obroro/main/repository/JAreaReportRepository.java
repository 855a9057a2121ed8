/*
 * Configures the report repository for JAreaReportModel. B rows are joined to RAMAIS by RAMAL and
 * ID_SITE and then to AREAS through R.ID_AREA. The single join expression is A.ID_AREA, results
 * are ordered by area id and grouped by AREA.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JAreaReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JAreaReportRepository extends IReportRepository<JAreaReportModel> {

    public JAreaReportRepository() {
        // Both joins are outer, so a B row with no matching RAMAIS or AREAS row still appears,
        // with null area columns.
        super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE) LEFT JOIN AREAS A ON (R.ID_AREA = A.ID_AREA)",
                getJoinModels());
        super.setExtraFields(Arrays.asList("A.AREA, B.LOCAL"));
        super.setExtraOrderBy("ORDER BY A.ID_AREA");
        super.setGroup("AREA");
    }

    private static List<Object> getJoinModels() {
        List<Object> models = new ArrayList<>();
        models.add("A.ID_AREA");
        return models;
    }

}
