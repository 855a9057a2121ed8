/*
 * Produces a PDF report of call records grouped by carrier, following the same steps as the area
 * report. The models are grouped on the carrier attribute and packed with the filter and three
 * summaries into a JCommonReportResult. A template from the operadora folder, or the shared
 * summary one, is filled, and the result is exported as rel_por_operadora.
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
public class JGenerateCarrierReport extends JReportUtils<JCarrierReportModel>{
    /**
     * Grouping key passed to groupResult; the group labels come from this attribute of each model.
     */
    private final String groupAttribute = "carrier";

    public byte[] createCarrierReport(List<JCarrierReportModel> JCarrierReportModels, JReportFilterModel jReportFilterModel) {
        Map<String, List<JCarrierReportModel>> mappedResult = groupResult(JCarrierReportModels, this.groupAttribute);

        JCommonReportResult<JCarrierReportModel> jCommonReportResult = new JCommonReportResult<>();

        jCommonReportResult.setFilter(jReportFilterModel);
        jCommonReportResult.setList(createResultInstances(mappedResult, "cost", "site"));
        // Summaries are computed over the whole input list, not per group; the code reads indices
        // 0, 1 and 2, so createSummary must return at least three lists.
        List<List<JReportNumberSummary>> summaries = createSummary(JCarrierReportModels);
        jCommonReportResult.setSummaryTypes(summaries.get(0));
        jCommonReportResult.setSummaryMethod(summaries.get(1));
        jCommonReportResult.setTotal(summaries.get(2));

        // resultOption is read from the filter as given, and a null value fails in the switch
        // below with NullPointerException.
        return createCarrierReportFile(jCommonReportResult, jReportFilterModel.getResultOption());

    }

    private byte[] createCarrierReportFile(JCommonReportResult<JCarrierReportModel> jCommonReportResult,
                                       String resultOption) {

        JasperPrint jasperPrint = buildReport(jCommonReportResult, resultOption);

        return getPdfFile(jasperPrint, "rel_por_operadora");

    }

    private JasperPrint buildReport(JCommonReportResult<JCarrierReportModel> jCommonReportResult, String resultOption) {
        String path = "";

        // Option "2" selects the carrier partial-totals template and "3" the common summary
        // template. Every other string, including an empty one, selects the detailed carrier
        // template.
        switch(resultOption) {
            case "2":
                path = "/src/main/resources/report-templates/operadora/relatorio-por-operadora-totais-parciais.jasper";
                break;

            case "3":
                path = "/src/main/resources/report-templates/commom-relatorio-sumario.jasper";
                break;

            default:
                path = "/src/main/resources/report-templates/operadora/relatorio-por-operadora.jasper";
                break;

        }

        // The template path is built from user.dir, so the JVM must be started from the directory
        // holding src/main/resources or the fill fails.
        String pathMainReport = System.getProperty("user.dir") + path;

        try {
            Map<String, Object> params = createHeaderParams(jCommonReportResult.getFilter());
            // COLUMN_NAMES gets a one-row list of eight header labels, and the three SUMMARY
            // parameters each get their own bean data source.
            params.put("COLUMN_NAMES", createTableHeaderCollumns());
            params.put("SUMMARY_TYPES", new JRBeanCollectionDataSource(jCommonReportResult.getSummaryTypes()));
            params.put("SUMMARY_METHODS", new JRBeanCollectionDataSource(jCommonReportResult.getSummaryMethod()));
            params.put("SUMMARY_TOTALS", new JRBeanCollectionDataSource(jCommonReportResult.getTotal()));

            JasperPrint jasperPrintMain = JasperFillManager.fillReport(pathMainReport, params,
                    new JRBeanCollectionDataSource(jCommonReportResult.getList()));

            return jasperPrintMain;

        } catch (JRException e) {
            // Any JRException, such as an unreadable template file, becomes an
            // IllegalStateException naming the path, so callers handle it without a checked throws
            // clause.
            throw new IllegalStateException("Could not fill report template " + pathMainReport, e);
        }
    }

    /**
     * The labels come from EReportTableHeaderCollumnName in fixed order, column1 to column8,
     * matching the area and cost-centre reports.
     */
    private List<JReportTableColumns> createTableHeaderCollumns() {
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

    private Map<String, Object> createHeaderParams(JReportFilterModel jReportFilterModel) {
        // A null calling type throws NullPointerException here; upper-casing makes "t" and "T"
        // equivalent.
        String callType = jReportFilterModel.getCallingType().toUpperCase();

        // Populando o fildo de tipos de ligações
        String filtro = "Todas";

        // For example, "t" becomes "T" and keeps "Todas". Any other value is looked up by exact
        // constant name in ECallTypeReport, and an unknown name throws IllegalArgumentException
        // out of the report call.
        if (!callType.equals("T") && !callType.equals("")) {
            filtro = ECallTypeReport.valueOf(callType).getValue();
        }

        Map<String, Object> hedaderParams = new HashMap<>();
        hedaderParams.put("NOME_RELATORIO", "Relatório Por Operadora");
        hedaderParams.put("EMISSAO", "Emissão");
        // A null start or finish date is printed as the text "null" because of string
        // concatenation.
        hedaderParams.put("PERIODO", jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
        hedaderParams.put("FILTRO", filtro);

        return hedaderParams;
    }

}
