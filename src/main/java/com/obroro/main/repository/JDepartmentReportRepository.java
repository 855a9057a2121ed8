/*
 * Sets up a per-department report on the base report query: B rows join their extension by number
 * and site, then that extension's department, and the extra columns, ordering and group key
 * DEPARTAMENTO are handed to the base class.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JDepartmentReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JDepartmentReportRepository extends IReportRepository<JDepartmentReportModel> {

    public JDepartmentReportRepository() {
        super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE) LEFT JOIN DEPARTAMENTOS D ON (R.ID_DEPARTAMENTO = D.ID_DEPARTAMENTO) ", getJoinModels());
        // One list entry holding both column names, separated by a comma.
        super.setExtraFields(Arrays.asList("D.DEPARTAMENTO, B.LOCAL"));
        super.setExtraOrderBy("ORDER BY D.ID_DEPARTAMENTO");
        super.setGroup("DEPARTAMENTO");
    }
    private static List<Object> getJoinModels(){
        List<Object> models = new ArrayList<>();
        models.add("D.ID_DEPARTAMENTO");
        models.add("B.LINHA");
        return models;
    }

}
