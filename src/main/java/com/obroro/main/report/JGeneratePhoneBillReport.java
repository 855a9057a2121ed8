/*
 * Builds the PDF for the phone-bill report by grouping the input rows on the "line" attribute and
 * collecting them, the filter and three summary lists in a JCommonReportResult. buildReport
 * chooses a compiled Jasper template from the filter's result option, then fills it with header
 * parameters, one row of nine column captions, the summary data sources and the grouped rows. The
 * inherited getPdfFile converts the print to bytes named "rel_por_ctelefonica". The single field
 * is a final constant, so no mutable state is shared between calls.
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
public class JGeneratePhoneBillReport extends JReportUtils<JPhoneBillReportModel> {
    /**
     * Grouping key passed to the inherited groupResult for this report.
     */
    private final String groupAttribute = "line";

    public byte[] createPhoneBillReport(List<JPhoneBillReportModel> JPhoneBillReportModels, JReportFilterModel jReportFilterModel) {
        Map<String, List<JPhoneBillReportModel>> mappedResult = groupResult(JPhoneBillReportModels, groupAttribute);
        JCommonReportResult<JPhoneBillReportModel> jCommonReportResult = new JCommonReportResult<>();
        jCommonReportResult.setFilter(jReportFilterModel);
        jCommonReportResult.setList(createResultInstances(mappedResult, "cost", "site"));
        // The summaries are built from the ungrouped input; fewer than three returned lists make
        // these get calls throw IndexOutOfBoundsException, and their order fixes which is types,
        // methods and totals.
        List<List<JReportNumberSummary>> summaries = createSummary(JPhoneBillReportModels);
        jCommonReportResult.setSummaryTypes(summaries.get(0));
        jCommonReportResult.setSummaryMethod(summaries.get(1));
        jCommonReportResult.setTotal(summaries.get(2));

        return createPhoneBillReportFile(jCommonReportResult, jReportFilterModel.getResultOption());
    }

    private byte[] createPhoneBillReportFile(JCommonReportResult<JPhoneBillReportModel> jCommonReportResult, String resultOption) {
        JasperPrint jasperPrint = buildReport(jCommonReportResult, resultOption);
        return JReportUtils.getPdfFile(jasperPrint, "rel_por_ctelefonica");
    }

    private JasperPrint buildReport(JCommonReportResult<JPhoneBillReportModel> jCommonReportResult, String resultOption) {
        String path = "";
        // Switching on a null resultOption throws NullPointerException. "3" selects the summary
        // template every report here shares, "2" the partial-totals template, and all other values
        // the detailed template.
        switch (resultOption) {
            case "3": {
                path = "/src/main/resources/report-templates/commom-relatorio-sumario.jasper";
                break;
            }
            case "2": {
                path = "/src/main/resources/report-templates/ctelefonica/relatorio-por-ctelefonica-totais-parciais.jasper";
                break;
            }
            default: {
                path = "/src/main/resources/report-templates/ctelefonica/relatorio-por-ctelefonica.jasper";
            }
        }
        // The path is appended to the working directory, e.g. user.dir /srv gives
        // /srv/src/main/resources/report-templates/ctelefonica/relatorio-por-ctelefonica.jasper,
        // so the process must run where the sources sit.
        String pathMainReport = System.getProperty("user.dir") + path;

        try {
            Map<String, Object> params = createHeaderParams(jCommonReportResult.getFilter());
            params.put("COLUMN_NAMES", createTableHeaderCollumns());
            // A JRBeanCollectionDataSource is used up as the template iterates it, so each summary
            // list is wrapped separately.
            params.put("SUMMARY_TYPES", new JRBeanCollectionDataSource(jCommonReportResult.getSummaryTypes()));
            params.put("SUMMARY_METHODS", new JRBeanCollectionDataSource(jCommonReportResult.getSummaryMethod()));
            params.put("SUMMARY_TOTALS", new JRBeanCollectionDataSource(jCommonReportResult.getTotal()));

            JasperPrint jasperPrintMain = JasperFillManager.fillReport(pathMainReport, params, new JRBeanCollectionDataSource(jCommonReportResult.getList()));

            return jasperPrintMain;
        } catch (JRException e) {
            throw new IllegalStateException("Could not fill report template " + pathMainReport, e);
        }
    }


    /**
     * A single bean holds all nine captions; this report leads with RAMAL and puts ASSINANTE
     * seventh.
     */
    private List<JReportTableColumns> createTableHeaderCollumns() {
        JReportTableColumns columns = new JReportTableColumns();
        columns.setColumn1(EReportTableHeaderCollumnName.RAMAL.getValue());
        columns.setColumn2(EReportTableHeaderCollumnName.DATA.getValue());
        columns.setColumn3(EReportTableHeaderCollumnName.HORA.getValue());
        columns.setColumn4(EReportTableHeaderCollumnName.DURACAO.getValue());
        columns.setColumn5(EReportTableHeaderCollumnName.NUMERO.getValue());
        columns.setColumn6(EReportTableHeaderCollumnName.LOCALIDADE.getValue());
        columns.setColumn7(EReportTableHeaderCollumnName.ASSINANTE.getValue());
        columns.setColumn8(EReportTableHeaderCollumnName.TIPO_MET.getValue());
        columns.setColumn9(EReportTableHeaderCollumnName.CUSTO.getValue());

        List<JReportTableColumns> headers = new ArrayList<>();
        headers.add(columns);

        return headers;
    }

    private Map<String, Object> createHeaderParams(JReportFilterModel jReportFilterModel) {
        // Upper-casing first means "t" also yields "Todas"; a null calling type fails here with
        // NullPointerException, and other codes must match a name ECallTypeReport.valueOf accepts.
        String callType = jReportFilterModel.getCallingType().toUpperCase();
        String filtro = "Todas";
        if((!callType.equals("T")) && (!callType.equals(""))) {
            filtro = ECallTypeReport.valueOf(callType).getValue();
        }
        Map<String, Object> hedaderParams = new HashMap<>();
        hedaderParams.put("NOME_RELATORIO", "Relatório Por Conta Telefônica");
        hedaderParams.put("EMISSAO", "Emissão");
        // No date formatting happens here: start S and finish F become "S a F", and a null date
        // shows as "null".
        hedaderParams.put("PERIODO", jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
        hedaderParams.put("FILTRO", filtro);
        return hedaderParams;
    }

}
