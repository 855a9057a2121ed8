/*
 * Sets up a report repository for JPasswordReportModel by giving the base class a join clause and
 * two join expressions, then adding extra select fields, ordering by ARG and grouping by ARG.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JPasswordReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JAccessPasswordReportRepository extends IReportRepository<JPasswordReportModel> {

    public JAccessPasswordReportRepository() {
        // The outer join keeps every B row even when no RAMAIS row matches both its RAMAL and
        // ID_SITE, so the R columns can be null.
        super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE) ", getJoinModels());
        super.setExtraFields(Arrays.asList("R.RAMAL, B.LOCAL, B.ARG"));
        super.setExtraOrderBy("ORDER BY ARG");
        super.setGroup("ARG");
    }

    private static List<Object> getJoinModels() {
        List<Object> models = new ArrayList<>();
        models.add("B.ARG");
        models.add("R.ID_RAMAL");
        return models;
    }

}
