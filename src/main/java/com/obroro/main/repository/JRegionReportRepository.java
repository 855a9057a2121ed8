/*
 * Configures a report repository for JRegionReportModel. The constructor gives the parent an empty
 * first argument and the join models B.DDD and B.LINHA, then adds B.DDD and B.LOCAL as extra
 * fields, orders by B.DDD and groups by DDD.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JRegionReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JRegionReportRepository extends IReportRepository<JRegionReportModel> {

    public JRegionReportRepository() {
        super("", getJoinModels());

        super.setExtraFields(Arrays.asList(
                "B.DDD, B.LOCAL"
        ));
        super.setExtraOrderBy("ORDER BY B.DDD");
        super.setGroup("DDD");
    }

    private static List<Object> getJoinModels() {
        List<Object> models = new ArrayList<>();

        models.add("B.DDD");
        models.add("B.LINHA");

        return models;
    }

}
