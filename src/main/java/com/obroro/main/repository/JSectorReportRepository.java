/*
 * Sets up the generic report repository for a per-sector report. Rows of B are left-joined to
 * RAMAIS on extension and site and then to SETORES, so rows without a matching extension or sector
 * are kept with null sector columns. The extra columns, the sector-id ordering and the SETOR group
 * are set through base setters after super.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JSectorReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JSectorReportRepository extends IReportRepository<JSectorReportModel> {

    public JSectorReportRepository() {
        super(
                "LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE) " +
                        "LEFT JOIN SETORES S ON (R.ID_SETOR = S.ID_SETOR) ",
                getJoinModels()
        );

        // A single list element carries both columns as one comma-separated string.
        super.setExtraFields(
            Arrays.asList(
                    "S.SETOR, B.LOCAL"
            )
        );

        super.setExtraOrderBy("ORDER BY S.ID_SETOR");

        super.setGroup("SETOR");
    }

    private static List<Object> getJoinModels() {

        final List<Object> models = new ArrayList<>();
        models.add("S.ID_SETOR");
        models.add("R.ID_RAMAL");

        return models;
    }
}
