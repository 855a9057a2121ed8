/*
 * Builds a report repository grouped by cost center, joining each B row to its extension by
 * extension number and site, then to that extension's cost center, and ordering the output by cost
 * center name.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JCostCenterReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JCostCenterReportRepository extends IReportRepository<JCostCenterReportModel> {

    public JCostCenterReportRepository() {
		super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE) "
				+ "LEFT JOIN CCUSTOS CC ON (R.ID_CCUSTO = CC.ID_CCUSTO)", getJoinModels());
        // One list element holding both columns as a single comma-separated string.
        setExtraFields(Arrays.asList("CC.CCUSTO, B.LOCAL"));
        setExtraOrderBy("ORDER BY CC.CCUSTO");
        setGroup("CCUSTO");
    }

    /**
     * Static because it is called inside the super(...) argument, before the instance exists.
     */
    private static List<Object> getJoinModels() {
		List<Object> models = new ArrayList<>();
        
        models.add("CC.ID_CCUSTO");
        models.add("R.ID_RAMAL");
        
        return models;
    }

}
