/*
 * Sets up the per-extension report on the base report query: each B row joins its extension by
 * number and site, adds R.RAMAL, B.LOCAL and R.DESCRICAO, orders by R.ID_RAMAL and sets the group
 * key RAMAL.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JExtensionLineReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JExtensionLineReportRepository extends IReportRepository<JExtensionLineReportModel> {

    public JExtensionLineReportRepository() {
        super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE)", getJoinModels());
        super.setExtraFields(Arrays.asList("R.RAMAL, B.LOCAL, R.DESCRICAO"));
        super.setExtraOrderBy("ORDER BY R.ID_RAMAL");
        super.setGroup("RAMAL");
    }
    private static List<Object> getJoinModels(){
        List<Object> models = new ArrayList<>();
        models.add("R.ID_RAMAL");
        models.add("B.LINHA");
        return models;
    }

}
