/*
 * Report repository for per-site data: it gives the base report class a left join from B onto
 * RAMAIS by extension and site, plus site columns, site ordering and grouping.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JSiteReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JSiteReportRepository extends IReportRepository<JSiteReportModel> {

    public JSiteReportRepository() {
        super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE)",
                getJoinModels());

        super.setExtraFields(Arrays.asList("B.SITE, B.LOCAL"));
        super.setExtraOrderBy("ORDER BY B.ID_SITE");
        super.setGroup("SITE");
    }

    /**
     * Join columns for the base class; R.ID_RAMAL is null for rows without a matching RAMAIS
     * entry.
     */
    private static List<Object> getJoinModels() {
        List<Object> models = new ArrayList<>();

        models.add("R.ID_RAMAL");

        return models;
    }
}
