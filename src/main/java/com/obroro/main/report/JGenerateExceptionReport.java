/*
 * Builds the exception report PDF from exception call records. createExceptionReport groups the
 * records by site through the inherited groupResult and createResultInstances, and counts the
 * records of type "O". It passes both, with the filter, to buildReport, which picks one of three
 * compiled templates by the result option and fills it. getPdfFile then returns the PDF bytes.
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
public class JGenerateExceptionReport extends JReportUtils<JExceptionReportModel> {

	public JGenerateExceptionReport () {
		
	}

	/**
	 * The same attribute name keys both the grouping and the result instances, so the two calls
	 * stay on the same field.
	 */
	private final String groupAttribute = "site";

	public byte[] createExceptionReport(List<JExceptionReportModel> JExceptionReportModels, 
			JReportFilterModel jReportFilterModel) {

		Map<String, List<JExceptionReportModel>> mappedResult;
		mappedResult = groupResult(JExceptionReportModels, groupAttribute);

		JCommonReportResult<JExceptionReportModel> jCommonReportResult = new JCommonReportResult<>();
		jCommonReportResult.setFilter(jReportFilterModel);
		jCommonReportResult.setList(
				createResultInstances(mappedResult, null, groupAttribute));
		// Counts over the whole input list, not per site, and "O".equals tolerates a null type.
		// Example: types O, R, O and null give "2", which reaches the template as the TOTAL_O
		// string parameter.
		int contOrig = 0;
		for(JExceptionReportModel jem : JExceptionReportModels) {
			if("O".equals(jem.getType())) {
				contOrig++;
			}
		}
		String totalOrig = contOrig + "";

		return createExceptionReportFile(
				jCommonReportResult, jReportFilterModel.getResultOption(), totalOrig);
	}

	private byte[] createExceptionReportFile(JCommonReportResult<JExceptionReportModel> jCommonReportResult,
			String resultOption, String totalOrig) {
		JasperPrint jasperPrint = buildReport(jCommonReportResult, resultOption, totalOrig);
		return JReportUtils.getPdfFile(jasperPrint, "rel_por_excecao");
	}

	private JasperPrint buildReport(JCommonReportResult<JExceptionReportModel> jCommonReportResult,
			String resultOption, String totalOrig) {

		String path = "";

		// A null option throws NullPointerException in this switch. "2" and "3" each select their
		// own template, and any other value falls back to the base exception template.
		switch (resultOption) {
		case "2": path = "/src/main/resources/report-templates/excecao/relatorio-por-excecao-totais-parciais.jasper";
		break;
		case "3": path = "/src/main/resources/report-templates/excecao/relatorio-por-excecao-total-geral.jasper";
		break;
		default: path = "/src/main/resources/report-templates/excecao/relatorio-por-excecao.jasper";
		break;
		}

		// The path is resolved against the JVM working directory, so the template files must exist
		// on disk under it.
		String pathMainReport = System.getProperty("user.dir") + path;

		try {

			Map<String, Object> params = createHeaderParams(jCommonReportResult.getFilter());
			params.put("COLUMN_NAMES", createTableHeaderCollumns());
			params.put("TOTAL_O", totalOrig);

			JasperPrint jasperPrintMain = JasperFillManager.fillReport(pathMainReport, params,
					new JRBeanCollectionDataSource(jCommonReportResult.getList()));

			return jasperPrintMain;
		} catch (JRException e) {
			// On failure the stack trace is printed and the error is rethrown unchecked.
			e.printStackTrace();
			throw new IllegalStateException("Could not fill report " + pathMainReport, e);
		}
	}

	/**
	 * Nine labels, one more than the detailed report: it adds line, route, exception and type
	 * columns. They are wrapped in a one-element list.
	 */
	private List<JReportTableColumns> createTableHeaderCollumns() {
		JReportTableColumns columns = new JReportTableColumns();
		columns.setColumn1(EReportTableHeaderCollumnName.RAMAL.getValue());
		columns.setColumn2(EReportTableHeaderCollumnName.LINHA.getValue());
		columns.setColumn3(EReportTableHeaderCollumnName.ROTA.getValue());
		columns.setColumn4(EReportTableHeaderCollumnName.DATA.getValue());
		columns.setColumn5(EReportTableHeaderCollumnName.HORA.getValue());
		columns.setColumn6(EReportTableHeaderCollumnName.DURACAO.getValue());
		columns.setColumn7(EReportTableHeaderCollumnName.NUMERO.getValue());
		columns.setColumn8(EReportTableHeaderCollumnName.EXCECAO.getValue());
		columns.setColumn9(EReportTableHeaderCollumnName.TIPO.getValue());
		List<JReportTableColumns> headers = new ArrayList<>();
		headers.add(columns);
		return headers;
	}

	private Map<String, Object> createHeaderParams(JReportFilterModel jReportFilterModel) {
		// "T" or an empty code shows "Todas"; any other uppercased code must name an
		// ECallTypeReport constant or valueOf throws IllegalArgumentException, and a null calling
		// type throws NullPointerException.
		String callType = jReportFilterModel.getCallingType().toUpperCase();
		String filtro = "Todas";
		if (!(callType.equals("T") || callType.equals(""))) {
			filtro = ECallTypeReport.valueOf(callType).getValue();
		}

		Map<String, Object> hedaderParams = new HashMap<>();
		hedaderParams.put("NOME_RELATORIO", "Relatório Por Exceção");
		hedaderParams.put("EMISSAO", "Emissão");
		hedaderParams.put("PERIODO", jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
		hedaderParams.put("FILTRO", filtro);

		return hedaderParams;
	}
}
