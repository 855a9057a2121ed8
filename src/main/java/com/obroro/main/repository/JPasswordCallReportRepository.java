/*
 * Configures the inherited report query by joining RAMAIS as R onto the B rows through RAMAL and
 * ID_SITE, with R.ID_RAMAL and B.LINHA as join models. It adds R.RAMAL, B.LOCAL and B.ARG as extra
 * fields, orders by R.ID_RAMAL and groups by RAMAL.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JPasswordCallReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JPasswordCallReportRepository extends IReportRepository<JPasswordCallReportModel> {

    public JPasswordCallReportRepository() {
        super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE)", getJoinModels());

        // The three columns form one comma-joined string, so the list holds a single element.
        super.setExtraFields(Arrays.asList("R.RAMAL, B.LOCAL, B.ARG"));
        super.setExtraOrderBy("ORDER BY R.ID_RAMAL");
        super.setGroup("RAMAL");
    }

    /**
     * Static because it runs inside the super(...) call, before the instance exists, where Java
     * allows no instance method calls.
     */
    private static List<Object> getJoinModels() {
        List<Object> models = new ArrayList<>();
        models.add("R.ID_RAMAL");
        models.add("B.LINHA");
        return models;
    }
}
