/*
 * Builds a PDF report of call records grouped by subscriber. The input rows are grouped by the
 * subscriber property and stored with the filter in a JCommonReportResult. Three summary lists
 * computed from the ungrouped rows are stored alongside them. buildReport chooses a Jasper
 * template by result option and fills it, passing header fields, a one-row column label list and
 * the summaries as parameters. The inherited getPdfFile helper then returns the bytes under the
 * name "rel_por_assinante".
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
public class JGenerateSubscriberReport extends JReportUtils<JSubscriberReportModel> {

    /**
     * Property name groupResult uses to split the rows, one list per subscriber value.
     */
    private final String groupAttribute = "subscriber";

    /**
     * Cria relatório por assinante
     *
     * @param JSubscriberReportModels
     * @param jReportFilterModel
     * @return
     */
    public byte[] createSubscriberReport(List<JSubscriberReportModel> JSubscriberReportModels,
            JReportFilterModel jReportFilterModel) {

        // agrupa resultados por assinante
        Map<String, List<JSubscriberReportModel>> mappedResult = groupResult(JSubscriberReportModels, groupAttribute);

        // cria relatório final
        JCommonReportResult<JSubscriberReportModel> jCommonReportResult = new JCommonReportResult<>();
        jCommonReportResult.setFilter(jReportFilterModel);
        // Turns the per-subscriber map into the row list the template iterates, with "cost" and
        // "site" as the property names the inherited helper receives.
        jCommonReportResult.setList(createResultInstances(mappedResult, "cost", "site"));

        // cria RESUMO/SUMÁRIO
        List<List<JReportNumberSummary>> summaries = createSummary(JSubscriberReportModels);
        // The three summaries are read by position (types, methods, totals), so createSummary must
        // return at least three lists or get throws IndexOutOfBoundsException.
        jCommonReportResult.setSummaryTypes(summaries.get(0));
        jCommonReportResult.setSummaryMethod(summaries.get(1));
        jCommonReportResult.setTotal(summaries.get(2));

        // gera arquivo final
        return createSubscriberReportFile(jCommonReportResult, jReportFilterModel.getResultOption());
    }

    /**
     * Faz o build do arquivo final
     *
     * @param jCommonReportResult
     * @return
     */
    private byte[] createSubscriberReportFile(JCommonReportResult<JSubscriberReportModel> jCommonReportResult, String resultOption) {

        JasperPrint jasperPrint = buildReport(jCommonReportResult, resultOption);
        return JReportUtils.getPdfFile(jasperPrint, "rel_por_assinante");
    }

    /**
     * Picks the template, assembles parameters and returns the filled JasperPrint for
     * createSubscriberReportFile.
     */
    private JasperPrint buildReport(JCommonReportResult<JSubscriberReportModel> jCommonReportResult, String resultOption) {

        String path = "";

        // "1" selects the full subscriber layout, "2" the partial-totals layout and "3" the
        // summary template shared across reports. Every other value falls back to the full layout.
        // A null resultOption throws NullPointerException when switched on.
        switch (resultOption) {
            case "1"://Completo
                path = "/src/main/resources/report-templates/assinante/relatorio-por-assinante.jasper";
                break;
            case "2"://Parcial
                path = "/src/main/resources/report-templates/assinante/relatorio-por-assinante-totais-parciais.jasper";
                break;
            case "3"://Sumario
                path = "/src/main/resources/report-templates/commom-relatorio-sumario.jasper";
                break;
            default:
                //Completo
                path = "/src/main/resources/report-templates/assinante/relatorio-por-assinante.jasper";
                break;
        }

        // The path is joined to the JVM working directory, so the template must exist under
        // src/main/resources relative to wherever the process was started.
        String pathMainReport = System.getProperty("user.dir") + path;

        // Summary lists are wrapped as JRBeanCollectionDataSource so the template can walk each
        // bean's properties. The grouped rows become the main data source of fillReport.
        try {

            // header params
            Map<String, Object> params = createHeaderParams(jCommonReportResult.getFilter());
            // column header names
            params.put("COLUMN_NAMES", createTableHeaderCollumns());
            // summary types
            params.put("SUMMARY_TYPES", new JRBeanCollectionDataSource(jCommonReportResult.getSummaryTypes()));
            // summary methods (sub-summary)
            params.put("SUMMARY_METHODS", new JRBeanCollectionDataSource(jCommonReportResult.getSummaryMethod()));
            // summary total
            params.put("SUMMARY_TOTALS", new JRBeanCollectionDataSource(jCommonReportResult.getTotal()));

            // jasper lib integration
            // fill main report with jCommonReportResult
            JasperPrint jasperPrintMain = JasperFillManager.fillReport(pathMainReport, params,
                    new JRBeanCollectionDataSource(jCommonReportResult.getList()));

            return jasperPrintMain;

        } catch (JRException e) {
            // A JRException from loading or filling is wrapped in an unchecked
            // IllegalStateException whose message names the template path.
            throw new IllegalStateException("Could not fill subscriber report template " + pathMainReport, e);
        }

    }

    /**
     * Cria cabeçalho das colunas da tabela de chamadas
     *
     * @return
     */
    private List<JReportTableColumns> createTableHeaderCollumns() {

        // The label bean lists eight columns in display order, RAMAL in column1 through CUSTO in
        // column8, and goes out as the only element of the list.
        JReportTableColumns columns = new JReportTableColumns();

        columns.setColumn1(EReportTableHeaderCollumnName.RAMAL.getValue());
        columns.setColumn2(EReportTableHeaderCollumnName.DATA.getValue());
        columns.setColumn3(EReportTableHeaderCollumnName.HORA.getValue());
        columns.setColumn4(EReportTableHeaderCollumnName.DURACAO.getValue());
        columns.setColumn5(EReportTableHeaderCollumnName.NUMERO.getValue());
        columns.setColumn6(EReportTableHeaderCollumnName.DESTINO.getValue());
        columns.setColumn7(EReportTableHeaderCollumnName.TIPO_MET.getValue());
        columns.setColumn8(EReportTableHeaderCollumnName.CUSTO.getValue());

        List<JReportTableColumns> headers = new ArrayList<>();
        headers.add(columns);

        return headers;
    }

    /**
     * Cria cabeçalho do relatório com informações básicas
     *
     * @param jReportFilterModel
     * @return
     */
    private Map<String, Object> createHeaderParams(JReportFilterModel jReportFilterModel) {
        // T = Todas
        String callType = jReportFilterModel.getCallingType().toUpperCase();
        String filtro = "Todas";

        // Because of the earlier toUpperCase, "t" also selects "Todas", as do "T" and an empty
        // string. Other codes are looked up via ECallTypeReport.valueOf, which throws
        // IllegalArgumentException for an unknown name. A null calling type throws
        // NullPointerException before this check.
        if (!(callType.equals("T") || callType.equals(""))) {
            filtro = ECallTypeReport.valueOf(callType).getValue();
        }

        Map<String, Object> hedaderParams = new HashMap<>();
        hedaderParams.put("NOME_RELATORIO", "Relatório Por Assinante");
        hedaderParams.put("EMISSAO", "Emissão");
        // The period text is the filter's start and finish values joined by " a ", unformatted.
        hedaderParams.put("PERIODO", jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
        hedaderParams.put("FILTRO", filtro);
        return hedaderParams;
    }

}
