/*
 * Configures the base report repository for the daily flow report with no extra join clause and
 * B.DDD and B.LINHA as join models. For each site, GMT date, GMT hour and call type it selects the
 * call count, cost sum and average, and total and average call duration in seconds.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JDailyFlowReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JDailyFlowReportRepository extends IReportRepository<JDailyFlowReportModel> {

    public JDailyFlowReportRepository() {
        super("", getJoinModels());
        // Duration is TEMPOC's GMT hour, minute and second converted to seconds: 00:02:30 gives
        // 0*3600 + 2*60 + 30 = 150, which is then summed and averaged.
        super.setExtraFields(Arrays.asList("COUNT(*) AS QUANTIDADE, SUM(B.CUSTO) AS CUSTO_SOMA, AVG(B.CUSTO) AS CUSTO_MEDIO, SUM((EXTRACT(HOUR FROM B.TEMPOC at time zone 'GMT') * 3600)"
                + "+ (EXTRACT(MINUTE FROM B.TEMPOC at time zone 'GMT') * 60) + (EXTRACT(SECOND FROM B.TEMPOC at time zone 'GMT'))) AS DURACAO_TOTAL,"
                + "AVG((EXTRACT(HOUR FROM B.TEMPOC at time zone 'GMT') * 3600)+ (EXTRACT(MINUTE FROM B.TEMPOC at time zone 'GMT') * 60) "
                + "+ (EXTRACT(SECOND FROM B.TEMPOC at time zone 'GMT'))) AS DURACAO_MEDIA, B.SITE, B.TIPO AS TIPO"));
        super.setCustomizedSelect("EXTRACT(HOUR FROM B.HORA at time zone 'GMT') AS HORA_EXTRAIDA, to_char(B.DATA at time zone 'GMT','DD/MM/YYYY') AS DATA_PROCESSADA");
        // Lists exactly the non-aggregated select items, so any new plain column added to the
        // select must also be added here.
        super.setExtraGroupBy("B.SITE, DATA_PROCESSADA, HORA_EXTRAIDA, TIPO");
        super.setApplyFilterOrderOnly(true);
    }

    private static List<Object> getJoinModels() {
        List<Object> models = new ArrayList<>();
        models.add("B.DDD");
        models.add("B.LINHA");
        return models;
    }
}
