/*
 * Builds a PDF report of call rows grouped by department. createDepartmentReport groups the rows
 * by the department attribute and builds the result instances and three summary lists. It stores
 * these with the filter in a JCommonReportResult. buildReport chooses one of three Jasper
 * templates from the filter's result option and passes the summaries and column captions as
 * parameters. The filled print is then exported as PDF bytes.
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
public class JGenerateDepartmentReport extends JReportUtils<JDepartmentReportModel> {
    /**
     * Attribute name passed to groupResult as the grouping key.
     */
    private final String groupAttribute = "department";

    /**
     * createSummary's result is read by position: index 0 holds the type summaries, 1 the method
     * summaries and 2 the totals, so it must return at least three lists. The filter's result
     * option then picks the template.
     */
    public byte[] createDepartmentReport(List<JDepartmentReportModel> JDepartmentReportModels, JReportFilterModel jReportFilterModel) {
        Map<String, List<JDepartmentReportModel>> mappedResult = groupResult(JDepartmentReportModels, this.groupAttribute);
        JCommonReportResult<JDepartmentReportModel> jCommonReportResult = new JCommonReportResult<>();
        jCommonReportResult.setFilter(jReportFilterModel);
        jCommonReportResult.setList(createResultInstances(mappedResult, "cost", "site"));
        List<List<JReportNumberSummary>> summaries = createSummary(JDepartmentReportModels);
        jCommonReportResult.setSummaryTypes(summaries.get(0));
        jCommonReportResult.setSummaryMethod(summaries.get(1));
        jCommonReportResult.setTotal(summaries.get(2));
        return createDepartmentReportFile(jCommonReportResult, jReportFilterModel.getResultOption());
    }

    private byte[] createDepartmentReportFile(JCommonReportResult<JDepartmentReportModel> jCommonReportResult,
                                              String resultOption) {
        JasperPrint jasperPrint = buildReport(jCommonReportResult, resultOption);
        return JReportUtils.getPdfFile(jasperPrint, "rel_por_departamento");
    }

    private JasperPrint buildReport(JCommonReportResult<JDepartmentReportModel> jCommonReportResult,
                                     String resultOption) {
        String path = "";
        // Option "2" selects the partial-totals layout, "3" the shared summary-only template, and
        // any other value the detailed department layout. A null option throws
        // NullPointerException at the switch.
        switch (resultOption) {
            case "2":
                path = "/src/main/resources/report-templates/departamento/relatorio-por-departamento-totais-parciais.jasper";
                break;
            case "3":
                path = "/src/main/resources/report-templates/commom-relatorio-sumario.jasper";
                break;
            default:
                path = "/src/main/resources/report-templates/departamento/relatorio-por-departamento.jasper";
                break;
        }

        // Resolved against the working directory, so the templates must sit under
        // src/main/resources there.
        String pathMainReport = System.getProperty("user.dir") + path;

        try {
            Map<String, Object> params = createHeaderParams(jCommonReportResult.getFilter());
            // Subreport inputs: the column captions as a list, and each summary list wrapped as
            // its own bean data source.
            params.put("COLUMN_NAMES", createTableHeaderCollumns());
            params.put("SUMMARY_TYPES",
                    new JRBeanCollectionDataSource(jCommonReportResult.getSummaryTypes()));
            params.put("SUMMARY_METHODS",
                    new JRBeanCollectionDataSource(jCommonReportResult.getSummaryMethod()));
            params.put("SUMMARY_TOTALS", new JRBeanCollectionDataSource(jCommonReportResult.getTotal()));
            JasperPrint jasperPrintMain = JasperFillManager.fillReport(pathMainReport, params,
                    new JRBeanCollectionDataSource(jCommonReportResult.getList()));

            return jasperPrintMain;
        } catch (JRException e) {
            throw new IllegalStateException("Could not fill report template " + pathMainReport, e);
        }
    }

    /**
     * One bean carrying the eight column captions, wrapped in a one-element list for the template.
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
        List<JReportTableColumns> headers = new ArrayList<JReportTableColumns>();
        headers.add(columns);
        return headers;
    }

    /**
     * Uses the same header rules as the daily flow report. A calling type of "T" or empty shows
     * "Todas"; otherwise ECallTypeReport.valueOf resolves the uppercased code and throws
     * IllegalArgumentException for an unknown one.
     */
    private Map<String, Object> createHeaderParams(JReportFilterModel jReportFilterModel) {
        String callType = jReportFilterModel.getCallingType().toUpperCase();
        String filtro = "Todas";
        if (!callType.equals("T") && !callType.equals(""))
            filtro = ECallTypeReport.valueOf(callType).getValue();

        Map<String, Object> hedaderParams = new HashMap<String, Object>();
        hedaderParams.put("NOME_RELATORIO", "Relatório Por Departamento");
        hedaderParams.put("EMISSAO", "Emissão");
        hedaderParams.put("PERIODO",
                jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
        hedaderParams.put("FILTRO", filtro);
        return hedaderParams;
    }

}
