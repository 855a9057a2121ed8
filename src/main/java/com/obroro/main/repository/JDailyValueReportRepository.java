/*
 * Configures the base report repository for the daily value report. Calls are left-joined to
 * RAMAIS on extension and site, and for each site and GMT date it selects the total cost, cost for
 * method V, cost for methods L or B, and the call count, ordered by date.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JValueReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JDailyValueReportRepository extends IReportRepository<JValueReportModel> {

    private static final String EXTRA_SELECT = "SUM(B.CUSTO) AS CUSTO_TOTAL, SUM(CASE WHEN B.METODO = 'V' THEN B.CUSTO ELSE 0 END) AS CUSTO_CELULAR, SUM(CASE WHEN B.METODO IN ('L', 'B') THEN B.CUSTO ELSE 0 END) AS CUSTO_FIXO, COUNT(*) AS N_LIGACOES";
    private static final String CUSTOMIZED_SELECT = "SITE";

    public JDailyValueReportRepository() {
        // LEFT OUTER keeps calls with no matching RAMAIS row; for those rows, R.ID_RAMAL is null.
        super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE) ", getJoinModels());
        // DATA_PROCESSADA is text in DD/MM/YYYY form, and it is the key used by both the group-by
        // and the order-by.
        super.setExtraFields(Arrays.asList("to_char(B.DATA  at time zone 'GMT','DD/MM/YYYY') AS DATA_PROCESSADA, " + EXTRA_SELECT));
        super.setExtraGroupBy("B.SITE, DATA_PROCESSADA");
        super.setExtraOrderBy("ORDER BY DATA_PROCESSADA");
        super.setCustomizedSelect(CUSTOMIZED_SELECT);
    }

    private static List<Object> getJoinModels() {
        List<Object> models = new ArrayList<>();
        models.add("R.ID_RAMAL");
        return models;
    }
}
