/*
 * Builds the global daily-value PDF. Call-cost rows are grouped by their processedDate property
 * and flattened into the row list. They are paired with a two-entry summary of accumulated and
 * mean figures computed from the raw input. buildReport fills the single value template, passing
 * header fields, the weekdays taken into account, the column labels and the summary as parameters.
 * The result is held in a JDailyValueReportResult carrying one summary list, and getPdfFile turns
 * the print into bytes named "rel_por_valor".
 */
package com.obroro.main.report;

import com.obroro.main.model.JReportFilterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.springframework.stereotype.Component;

@Component
public class JGenerateValueReport extends JReportUtils<JValueReportModel> {

    /**
     * Cria relatório global por valor diário
     *
     * @param JValueReportModels - a list of JValueReportModel objects
     * @param jReportFilterModel - a filter object containing the search data
     * @return an PDF file in binary format
     */
    public byte[] createValueReport(List<JValueReportModel> JValueReportModels,
            JReportFilterModel jReportFilterModel) {

        // agrupa resultados por data de processamento
        Map<String, List<JValueReportModel>> mappedResult = groupResult(JValueReportModels, "processedDate");

        // cria relatório final
        JDailyValueReportResult<JValueReportModel> jCommonReportResult = new JDailyValueReportResult<>();
        jCommonReportResult.setFilter(jReportFilterModel);
        // Here "totalCost" is the cost property name handed to the inherited helper, together with
        // "site".
        jCommonReportResult.setList(createResultInstances(mappedResult, "totalCost", "site"));

        // cria RESUMO/SUMÁRIO
        List<JDailyValueSummary> summaries = createValueSummary(JValueReportModels);
        // Unlike the per-sector style reports, a single list holds both summary entries.
        jCommonReportResult.setSummary(summaries);

        // gera arquivo final (PDF)
        return createValueReportFile(jCommonReportResult, jReportFilterModel.getResultOption());
    }

    /**
     * Cria o resumo com valores acumulados e média diária
     *
     * @param jValueReportModels
     * @return
     */
    private List<JDailyValueSummary> createValueSummary(List<JValueReportModel> jValueReportModels) {

        ArrayList<JDailyValueSummary> summary = new ArrayList<>();

        // The sums use boxed Double and Long, so each getter on every row must return a non-null
        // value, or unboxing throws NullPointerException.
        Double totalCost = 0.0;
        Double mobileCost = 0.0;
        Double localCost = 0.0;
        Long callsNumber = 0L;

        for (JValueReportModel vrm : jValueReportModels) {
            totalCost += vrm.getTotalCost();
            mobileCost += vrm.getMobileCost();
            localCost += vrm.getLocalCost();
            callsNumber += vrm.getCallsNumber();
        }

        // ACUMULADO
        JDailyValueSummary sum = new JDailyValueSummary();
        sum.setInfoSummary("ACUMULADO: ");
        sum.setTotalCalls(callsNumber.toString());
        // Amounts are formatted with currencyReal(false, ...), while the call count is stored as
        // its plain decimal string.
        sum.setTotalCostBoth(currencyReal(false, totalCost));
        sum.setTotalCostCelular(currencyReal(false, mobileCost));
        sum.setTotalCostFixo(currencyReal(false, localCost));

        // The mean divides by the number of input rows, not by distinct dates, so two rows with
        // the same processedDate count twice.
        int total = jValueReportModels.size();
        // MÉDIA DIÁRIA
        JDailyValueSummary mean = new JDailyValueSummary();
        mean.setInfoSummary("MÉDIA DIÁRIA ");
        // With no rows the division is skipped and the mean repeats the zero sums. callsNumber is
        // a Long, so it truncates: 10 calls over 3 rows gives 3, while a total cost of 90.0 over 3
        // rows gives 30.0.
        if (total != 0) {
            callsNumber = callsNumber / total;
            totalCost = totalCost / total;
            mobileCost = mobileCost / total;
            localCost = localCost / total;
        }
        mean.setTotalCalls(callsNumber.toString());
        mean.setTotalCostBoth(currencyReal(false, totalCost));
        mean.setTotalCostCelular(currencyReal(false, mobileCost));
        mean.setTotalCostFixo(currencyReal(false, localCost));

        // The accumulated entry is added before the mean, so the data source yields them to the
        // template in that order.
        summary.add(sum);
        summary.add(mean);

        return summary;

    }

    /**
     * Faz o build do arquivo final
     *
     * @param jCommonReportResult
     * @param resultOption
     * @return
     */
    private byte[] createValueReportFile(JDailyValueReportResult<JValueReportModel> jCommonReportResult,
            String resultOption) {

        JasperPrint jasperPrint = buildReport(jCommonReportResult, resultOption);
        return JReportUtils.getPdfFile(jasperPrint, "rel_por_valor");
    }

    /**
     * Preenche o template do relatório
     *
     * @param jCommonReportResult
     * @param resultOption
     * @return
     */
    private JasperPrint buildReport(JDailyValueReportResult<JValueReportModel> jCommonReportResult, String resultOption) {

        String path = "";

        // One template serves every request, resolved against the JVM working directory, so it is
        // found only when that directory contains src/main/resources.
        path = "/src/main/resources/report-templates/valor/relatorio-por-valor.jasper";

        String pathMainReport = System.getProperty("user.dir") + path;

        // Only one summary parameter, SUMMARY, is passed, wrapped as a JRBeanCollectionDataSource,
        // and the grouped rows form the main data source.
        try {

            // header params
            Map<String, Object> params = createHeaderParams(jCommonReportResult.getFilter());
            // column header names
            params.put("COLUMN_NAMES", createTableHeaderCollumns());
            // summary
            params.put("SUMMARY", new JRBeanCollectionDataSource(jCommonReportResult.getSummary()));

            // jasper lib integration
            // fill main report with jCommonReportResult
            JasperPrint jasperPrintMain = JasperFillManager.fillReport(pathMainReport, params,
                    new JRBeanCollectionDataSource(jCommonReportResult.getList()));

            return jasperPrintMain;

        } catch (JRException e) {
            // A JRException from loading or filling becomes an unchecked IllegalStateException
            // whose message includes the resolved path.
            throw new IllegalStateException("Falha ao preencher o relatório por valor: " + pathMainReport, e);
        }

    }

    /**
     * Cria cabeçalho das colunas da tabela de chamadas
     *
     * @return
     */
    private List<JReportTableColumns> createTableHeaderCollumns() {

        // The bean holds five labels in display order, DATA through CUSTO_TOTAL, in column1 to
        // column5. column6 to column8 are not set here.
        JReportTableColumns columns = new JReportTableColumns();

        columns.setColumn1(EReportTableHeaderCollumnName.DATA.getValue());
        columns.setColumn2(EReportTableHeaderCollumnName.N_LIGACOES.getValue());
        columns.setColumn3(EReportTableHeaderCollumnName.CUSTO_LIG_FIXO.getValue());
        columns.setColumn4(EReportTableHeaderCollumnName.CUSTO_LIG_CELULAR.getValue());
        columns.setColumn5(EReportTableHeaderCollumnName.CUSTO_TOTAL.getValue());

        List<JReportTableColumns> headers = new ArrayList<>();
        headers.add(columns);

        return headers;
    }

    /**
     * Cria cabeçalho do relatório com informações básicas e dias considerados
     *
     * @param jReportFilterModel
     * @return
     */
    private Map<String, Object> createHeaderParams(JReportFilterModel jReportFilterModel) {
        // T = Todas
        String callType = jReportFilterModel.getCallingType().toUpperCase();
        String filtro = "Todas";

        // The code is uppercased, so "t" also means all. "T" or empty yields "Todas", and any
        // other value goes through ECallTypeReport.valueOf, which throws IllegalArgumentException
        // for an unknown name. A null calling type throws NullPointerException at toUpperCase.
        if (!(callType.equals("T") || callType.equals(""))) {
            filtro = ECallTypeReport.valueOf(callType).getValue();
        }

        Map<String, Object> hedaderParams = new HashMap<>();
        hedaderParams.put("NOME_RELATORIO", "Relatório Global por Valor Diário");
        hedaderParams.put("EMISSAO", "Emissão");
        hedaderParams.put("PERIODO", jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
        hedaderParams.put("FILTRO", filtro);

        // Each day code maps to a name plus a space: "0" to "6" run from Domingo to Sabádo, and
        // "7" is Feriado. Other codes are skipped. For codes "1" and "3" the result is "Segunda
        // Quarta ", trailing space kept. A null week list throws NullPointerException in the loop.
        String considered = "";
        for (String day : jReportFilterModel.getWeekSearchModel()) {
            switch (day) {
                case "0":
                    considered += "Domingo ";
                    break;
                case "1":
                    considered += "Segunda ";
                    break;
                case "2":
                    considered += "Terça ";
                    break;
                case "3":
                    considered += "Quarta ";
                    break;
                case "4":
                    considered += "Quinta ";
                    break;
                case "5":
                    considered += "Sexta ";
                    break;
                case "6":
                    considered += "Sabádo ";
                    break;
                case "7":
                    considered += "Feriado ";
                    break;
            }
        }

        // When no code matched, including an empty list, the string still holds its initial
        // literal, and all eight day names are used instead.
        if (considered == "") {
            considered = "Domingo Segunda Terça Quarta Quinta Sexta Sabádo Feriado";
        }

        hedaderParams.put("DAYS", considered);

        return hedaderParams;
    }

}
