/*
 * Sets up the inherited report repository for a per-subscriber report: an empty first argument,
 * two join entries, extra fields B.ASSINANTE and B.LOCAL, sorting by B.ASSINANTE and grouping by
 * ASSINANTE.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JSubscriberReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JSubscriberReportRepository extends IReportRepository<JSubscriberReportModel> {

    public JSubscriberReportRepository() {
        super("", getJoinModels());
        // Both columns are passed as one string element, not two list entries.
        super.setExtraFields(Arrays.asList("B.ASSINANTE, B.LOCAL"));
        super.setExtraOrderBy("ORDER BY B.ASSINANTE");
        super.setGroup("ASSINANTE");
    }

    private static List<Object> getJoinModels() {
        List<Object> models = new ArrayList<>();

        models.add("B.ASSINANTE");
        models.add("B.LINHA");

        return models;
    }

}
