/*
 * Configures IReportRepository for carrier reports: an empty first argument, B.OPERADORA and
 * B.LINHA as join models, extra fields, ordering by B.OPERADORA, and OPERADORA as the group.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JCarrierReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JCarrierReportRepository extends IReportRepository<JCarrierReportModel> {

    public JCarrierReportRepository() {
        super("", getJoinModels());
        // Arrays.asList receives one string naming both columns, so the extra-fields list has a
        // single element.
        super.setExtraFields(Arrays.asList("B.OPERADORA, B.LOCAL"));
        super.setExtraOrderBy("ORDER BY B.OPERADORA");
        super.setGroup("OPERADORA");
    }

    private static List<Object> getJoinModels() {
        List<Object> models = new ArrayList<Object>();
        models.add("B.OPERADORA");
        models.add("B.LINHA");
        return models;
    }

}
