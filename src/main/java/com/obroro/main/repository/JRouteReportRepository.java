/*
 * Configures a report repository for JRouteReportModel. The constructor gives the parent an empty
 * first argument and the join models B.ROTA and B.LINHA, then adds B.ROTA and B.LOCAL as extra
 * fields, orders by B.ROTA and groups by ROTA.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JRouteReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JRouteReportRepository extends IReportRepository<JRouteReportModel> {

    public JRouteReportRepository() {
        super("", getJoinModels());

        super.setExtraFields(Arrays.asList(
                "B.ROTA, B.LOCAL"
        ));
        super.setExtraOrderBy("ORDER BY B.ROTA");
        super.setGroup("ROTA");
    }

    private static List<Object> getJoinModels() {
        List<Object> models = new ArrayList<>();

        models.add("B.ROTA");
        models.add("B.LINHA");

        return models;
    }

}
