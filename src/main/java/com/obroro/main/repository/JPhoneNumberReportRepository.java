/*
 * Configures the inherited report query with the same RAMAIS join on RAMAL and ID_SITE and
 * R.ID_RAMAL as the only join model. It adds B.LOCAL as an extra field and orders by B.NRDISC, and
 * unlike the other report setups here it sets no group.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JNumberReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JPhoneNumberReportRepository extends IReportRepository<JNumberReportModel> {

    public JPhoneNumberReportRepository() {
        super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE)", getJoinModels());

        super.setExtraFields(Arrays.asList("B.LOCAL"));
        super.setExtraOrderBy("ORDER BY B.NRDISC");
    }

    /**
     * Static so it can be called inside super(...), before the instance exists.
     */
    private static List<Object> getJoinModels() {
        List<Object> models = new ArrayList<>();
        models.add("R.ID_RAMAL");
        return models;
    }
}
