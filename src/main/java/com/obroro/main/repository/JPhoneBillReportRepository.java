/*
 * Configures the inherited report query by joining RAMAIS as R onto the B rows through RAMAL and
 * ID_SITE, with B.LINHA and R.ID_RAMAL as join models. It adds B.LINHA, B.ASSINANTE and B.LOCAL as
 * extra fields, orders by B.LINHA and groups by LINHA.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JPhoneBillReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JPhoneBillReportRepository extends IReportRepository<JPhoneBillReportModel> {

    public JPhoneBillReportRepository() {
        super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE) ", getJoinModels());

        // One comma-joined string, so the list has a single element.
        super.setExtraFields(Arrays.asList("B.LINHA, B.ASSINANTE, B.LOCAL"));
        super.setExtraOrderBy("ORDER BY B.LINHA");
        super.setGroup("LINHA");
    }

    /**
     * Static so it can be called inside super(...), before the instance exists.
     */
    private static List<Object> getJoinModels() {
        List<Object> models = new ArrayList<>();
        models.add("B.LINHA");
        models.add("R.ID_RAMAL");
        return models;
    }
}
