/*
 * Sets up the exception report with its own FROM, a derived table B of EXCECOES rows plus the site
 * of their central, and its own DISTINCT select, while the join models list stays empty.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JExceptionReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JExceptionReportRepository extends IReportRepository<JExceptionReportModel> {

    public JExceptionReportRepository() {
        // Extensions are matched on number alone, so one exception row repeats for each site that
        // has that number; the DISTINCT select folds rows that agree on the listed columns.
        super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL) LEFT OUTER JOIN CENTRAIS C ON (C.ID_CENTRAL = B.ID_CENTRAL) LEFT OUTER JOIN SITES S ON (S.ID_SITE = C.ID_SITE)", getJoinModels());
        // B carries the site of its central, which the site filter reads as B.SITE.
        super.setCustomizedFrom(" FROM (SELECT E.*, ES.SITE FROM EXCECOES E LEFT OUTER JOIN CENTRAIS EC ON (EC.ID_CENTRAL = E.ID_CENTRAL) LEFT OUTER JOIN SITES ES ON (ES.ID_SITE = EC.ID_SITE)) B ");
        super.setCustomizedSelect("DISTINCT B.ID_EXCECAO, B.RAMAL, B.DATA, B.HORA, B.ROTA, B.TEMPOC, B.NRDISC, B.LINHA, B.TIPO, S.SITE");
        super.setExtraFields(Arrays.asList("B.EXCECAO"));
        super.setExtraOrderBy("ORDER BY SITE");
    }

    private static List<Object> getJoinModels(){
        List<Object> models = new ArrayList<>();
        return models;
    }

}
