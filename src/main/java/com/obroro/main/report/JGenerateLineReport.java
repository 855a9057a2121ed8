/*
 * Turns call rows into a PDF report grouped by line. createLineReport groups the rows by the
 * "line" attribute and gathers the grouped list, three summary lists and the filter into one
 * JCommonReportResult. buildReport then picks a compiled Jasper template from the result option
 * and fills it. The filled print goes to getPdfFile under the name "rel_por_linha". Header texts,
 * column captions and summaries reach the template as parameters, beside the grouped rows as the
 * main data source.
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
public class JGenerateLineReport extends JReportUtils<JLineReportModel> {

	private final String groupAttribute = "line";
	
	public byte[] createLineReport(
			List<JLineReportModel> JLineReportModels,
			JReportFilterModel jReportFilterModel) {
		
		// Agrupa o Resultado
		Map<String, List<JLineReportModel>> mappedResult = groupResult(JLineReportModels, groupAttribute);
		
		JCommonReportResult<JLineReportModel> jCommonReportResult = new JCommonReportResult<JLineReportModel>();
		jCommonReportResult.setFilter(jReportFilterModel);
		jCommonReportResult.setList(createResultInstances(
				mappedResult, "cost", "site"));
		
		// The three lists are read by position, so createSummary must return at least three. If
		// index 0, 1 or 2 changes meaning, the types, methods and totals sections receive each
		// other's data.
		List<List<JReportNumberSummary>> summaries = createSummary(JLineReportModels);
		
		jCommonReportResult.setSummaryTypes(summaries.get(0));
		jCommonReportResult.setSummaryMethod(summaries.get(1));
		jCommonReportResult.setTotal(summaries.get(2));
		
		return createLineReportFile(jCommonReportResult, jReportFilterModel.getResultOption());
		
	}
	
	private byte[] createLineReportFile(
			JCommonReportResult<JLineReportModel> jCommonReportResult, String resultOption) {
		
		JasperPrint jasperPrint = buildReport(jCommonReportResult, resultOption);

		return JReportUtils.getPdfFile(jasperPrint, "rel_por_linha");
		
	}
	
	private JasperPrint buildReport(JCommonReportResult<JLineReportModel> jCommonReportResult, String resultOption) {
		
		String path = "";
		
		// "2" selects the totais-parciais template, "3" the summary template shared by every
		// report here, and any other value the detailed line template. A null option makes this
		// string switch throw NullPointerException.
		switch (resultOption) {
		case "2":
			path = "/src/main/resources/report-templates/linha/relatorio-por-linha-totais-parciais.jasper";
			break;
		case "3":
			path = "/src/main/resources/report-templates/commom-relatorio-sumario.jasper";
			break;
		default:
			path = "/src/main/resources/report-templates/linha/relatorio-por-linha.jasper";
			break;
		}
		
		// The template is looked up relative to the working directory, so the process must start
		// in the directory that holds src/main/resources.
		String pathMainReport = System.getProperty("user.dir") + path;

		try {
			Map<String, Object> params = createHeaderParams(jCommonReportResult.getFilter());
			
			params.put("COLUMN_NAMES", createTableHeaderCollumns());
			params.put("SUMMARY_TYPES", new JRBeanCollectionDataSource(jCommonReportResult.getSummaryTypes()));
			params.put("SUMMARY_METHODS", new JRBeanCollectionDataSource(jCommonReportResult.getSummaryMethod()));
			params.put("SUMMARY_TOTALS", new JRBeanCollectionDataSource(jCommonReportResult.getTotal()));
			
			JasperPrint jasperPrintMain = JasperFillManager.fillReport(pathMainReport, params,
					new JRBeanCollectionDataSource(jCommonReportResult.getList()));

			return jasperPrintMain;

		} catch (JRException e) {
			// Wrapping the checked JRException keeps createLineReport free of throws clauses, and
			// the message carries the resolved path.
			throw new IllegalStateException("Could not fill report template " + pathMainReport, e);
		}
	}
	
	/**
	 * The template reads COLUMN_NAMES as a one-row list whose eight fields hold the captions in
	 * display order; column 6 here is LOCALIDADE.
	 */
	private List<JReportTableColumns> createTableHeaderCollumns() {
		
		JReportTableColumns columns = new JReportTableColumns();
		columns.setColumn1(EReportTableHeaderCollumnName.RAMAL.getValue());
		columns.setColumn2(EReportTableHeaderCollumnName.DATA.getValue());
		columns.setColumn3(EReportTableHeaderCollumnName.HORA.getValue());
		columns.setColumn4(EReportTableHeaderCollumnName.DURACAO.getValue());
		columns.setColumn5(EReportTableHeaderCollumnName.NUMERO.getValue());
		columns.setColumn6(EReportTableHeaderCollumnName.LOCALIDADE.getValue());
		columns.setColumn7(EReportTableHeaderCollumnName.TIPO_MET.getValue());
		columns.setColumn8(EReportTableHeaderCollumnName.CUSTO.getValue());
		
		List<JReportTableColumns> headers = new ArrayList<JReportTableColumns>();
		headers.add(columns);
		
		return headers;
	}

	private Map<String, Object> createHeaderParams(JReportFilterModel jReportFilterModel) {
		
		String callType = jReportFilterModel.getCallingType().toUpperCase();
		
		String filtro = "Todas";
		
		// "T" and an empty value both mean no call-type filter, so FILTRO stays "Todas". Any other
		// value must match an ECallTypeReport constant name after uppercasing, otherwise valueOf
		// throws IllegalArgumentException; for example "x" becomes "X" and fails unless an X
		// constant exists.
		if(!callType.equals("T") && !callType.equals("")) {
			filtro = ECallTypeReport.valueOf(callType).getValue();
		}
		
		Map<String,Object> hedaderParams = new HashMap<String, Object>();
		hedaderParams.put("NOME_RELATORIO", "Relatório Por Linha" );
		hedaderParams.put("EMISSAO", "Emissão");
		hedaderParams.put("PERIODO", jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
		hedaderParams.put("FILTRO", filtro);

		return hedaderParams;
	}
}
