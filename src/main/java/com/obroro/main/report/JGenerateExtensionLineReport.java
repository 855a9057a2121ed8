/*
 * Builds the per-extension-line PDF report. Records are grouped by extension line through the
 * inherited groupResult. createResultInstances then receives the grouped map together with "cost",
 * "site" and the description attribute, and createSummary supplies the type, method and total
 * summaries. All of these sit on one JCommonReportResult, which buildReport turns into template
 * parameters and a main data source. The template is chosen by result option before getPdfFile
 * returns the bytes.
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
public class JGenerateExtensionLineReport extends JReportUtils<JExtensionLineReportModel> {

	public JGenerateExtensionLineReport () {
		
	}

	/**
	 * Primary grouping key; the description attribute below is passed only as the extra attribute
	 * array to createResultInstances.
	 */
	private final String groupAttribute = "extensionLine";

	private final String optionalGroup = "extensionLineDescription";

	public byte[] createExtensionLineReport(List<JExtensionLineReportModel> JExtensionLineReportModels, 
			JReportFilterModel jReportFilterModel) {

		Map<String, List<JExtensionLineReportModel>> mappedResult;
		mappedResult = groupResult(JExtensionLineReportModels, groupAttribute);

		JCommonReportResult<JExtensionLineReportModel> jCommonReportResult = new JCommonReportResult<>();
		jCommonReportResult.setFilter(jReportFilterModel);
		jCommonReportResult.setList(
				createResultInstances(mappedResult, "cost", "site", new String[] { optionalGroup }));

		// Read by position (index 0 types, 1 methods, 2 totals); with fewer than three lists,
		// List.get throws IndexOutOfBoundsException.
		List<List<JReportNumberSummary>> summaries = createSummary(JExtensionLineReportModels);
		jCommonReportResult.setSummaryTypes(summaries.get(0));
		jCommonReportResult.setSummaryMethod(summaries.get(1));
		jCommonReportResult.setTotal(summaries.get(2));

		return createExtensionLineReportFile(jCommonReportResult, jReportFilterModel.getResultOption());
	}

	private byte[] createExtensionLineReportFile(JCommonReportResult<JExtensionLineReportModel> jCommonReportResult,
			String resultOption) {
		JasperPrint jasperPrint = buildReport(jCommonReportResult, resultOption);
		return JReportUtils.getPdfFile(jasperPrint, "rel_por_ramal");
	}

	private JasperPrint buildReport(JCommonReportResult<JExtensionLineReportModel> jCommonReportResult,
			String resultOption) {

		String path = "";

		// A null option throws NullPointerException here. Option "3" loads a template from the
		// templates root rather than the ramal folder, and any value other than "2" or "3" uses
		// the base extension line template.
		switch (resultOption) {
		case "2": path = "/src/main/resources/report-templates/ramal/relatorio-por-ramal-totais-parciais.jasper";
		break;
		case "3": path = "/src/main/resources/report-templates/commom-relatorio-sumario.jasper";
		break;
		default: path = "/src/main/resources/report-templates/ramal/relatorio-por-ramal.jasper";
		break;
		}


		// The path is resolved against the JVM working directory, so the templates must exist on
		// disk under it.
		String pathMainReport = System.getProperty("user.dir") + path;

		try {

			Map<String, Object> params = createHeaderParams(jCommonReportResult.getFilter());
			params.put("COLUMN_NAMES", createTableHeaderCollumns());
			// All three summary data sources are set whichever template the option selected.
			params.put("SUMMARY_TYPES", new JRBeanCollectionDataSource(jCommonReportResult.getSummaryTypes()));
			params.put("SUMMARY_METHODS", new JRBeanCollectionDataSource(jCommonReportResult.getSummaryMethod()));
			params.put("SUMMARY_TOTALS", new JRBeanCollectionDataSource(jCommonReportResult.getTotal()));

			JasperPrint jasperPrintMain = JasperFillManager.fillReport(pathMainReport, params,
					new JRBeanCollectionDataSource(jCommonReportResult.getList()));

			return jasperPrintMain;
		} catch (JRException e) {
			// On failure the stack trace is printed and the error is passed on to the caller.
			e.printStackTrace();
			throw new IllegalStateException("Could not fill extension line report", e);
		}
	}

	/**
	 * Eight labels, starting with the line column and showing locality where the detailed report
	 * shows destination; wrapped in a one-element list.
	 */
	private List<JReportTableColumns> createTableHeaderCollumns() {
		JReportTableColumns columns = new JReportTableColumns();
		columns.setColumn1(EReportTableHeaderCollumnName.LINHA.getValue());
		columns.setColumn2(EReportTableHeaderCollumnName.DATA.getValue());
		columns.setColumn3(EReportTableHeaderCollumnName.HORA.getValue());
		columns.setColumn4(EReportTableHeaderCollumnName.DURACAO.getValue());
		columns.setColumn5(EReportTableHeaderCollumnName.NUMERO.getValue());
		columns.setColumn6(EReportTableHeaderCollumnName.LOCALIDADE.getValue());
		columns.setColumn7(EReportTableHeaderCollumnName.TIPO_MET.getValue());
		columns.setColumn8(EReportTableHeaderCollumnName.CUSTO.getValue());
		List<JReportTableColumns> headers = new ArrayList<>();
		headers.add(columns);
		return headers;
	}

	private Map<String, Object> createHeaderParams(JReportFilterModel jReportFilterModel) {
		// "T" or an empty code shows "Todas"; any other uppercased code must name an
		// ECallTypeReport constant or valueOf throws IllegalArgumentException.
		String callType = jReportFilterModel.getCallingType().toUpperCase();
		String filtro = "Todas";
		if (!(callType.equals("T") || callType.equals(""))) {
			filtro = ECallTypeReport.valueOf(callType).getValue();
		}

		Map<String, Object> hedaderParams = new HashMap<>();
		hedaderParams.put("NOME_RELATORIO", "Relatório Por Ramal");
		hedaderParams.put("EMISSAO", "Emissão");
		hedaderParams.put("PERIODO", jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
		hedaderParams.put("FILTRO", filtro);

		return hedaderParams;
	}
}
