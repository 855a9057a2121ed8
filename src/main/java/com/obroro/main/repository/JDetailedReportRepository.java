/*
 * Sets up the detailed report on the base report query, joining each B row to its extension by
 * number and site and then to that extension's area, sector and department. All joins are outer,
 * so a B row without an extension still appears with null columns; the six extra columns go in as
 * one string and rows are ordered by B.SITE.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JDetailedReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JDetailedReportRepository extends IReportRepository<JDetailedReportModel> {


    public JDetailedReportRepository() {
        super(getQuery(), getJoinModels());
        super.setExtraFields(Arrays.asList("D.DEPARTAMENTO, S.SETOR, B.ASSINANTE, A.AREA, B.LOCAL, B.SEGLIG"));
        super.setExtraOrderBy("ORDER BY B.SITE");
    }

    private static List<Object> getJoinModels(){
        List<Object> models = new ArrayList<>();
        models.add("D.ID_DEPARTAMENTO");
        models.add("R.ID_RAMAL");
        return models;
    }

    private static String getQuery(){

        StringBuilder q=new StringBuilder();
        q.append("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE) ");
        q.append("LEFT JOIN AREAS A ON (R.ID_AREA = A.ID_AREA) ");
        q.append("LEFT OUTER JOIN SETORES S ON (R.ID_SETOR = S.ID_SETOR) ");
        q.append("LEFT JOIN DEPARTAMENTOS D ON (R.ID_DEPARTAMENTO = D.ID_DEPARTAMENTO) ");
        return q.toString();
    }

}
