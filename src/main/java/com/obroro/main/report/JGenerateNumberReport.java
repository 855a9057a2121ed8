/*
 * Produces the per-dialed-number PDF report. createNumberReport groups rows by "realDialedNumber"
 * and builds result instances from "cost" and "site" plus the extra "local" grouping property.
 * Summaries come from the full input list, and the bundle is handed to buildReport. buildReport
 * resolves a template by result option, fills it with header, column and summary parameters, and
 * getPdfFile returns the bytes under "rel_por_numero".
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
public class JGenerateNumberReport extends JReportUtils<JNumberReportModel> {

	/**
	 * Grouping key given to groupResult; each key of the resulting map is one dialed-number value.
	 */
	private final String groupAttribute = "realDialedNumber";

	/**
	 * Extra property passed to createResultInstances; only this report supplies a fourth argument
	 * there.
	 */
	private final String optionalGroup = "local";
	
	public byte[] createNumberReport(
			List<JNumberReportModel> jAreaReportModels,
			JReportFilterModel jReportFilterModel) {
		
		// Agrupa o Resultado
		Map<String, List<JNumberReportModel>> mappedResult = groupResult(jAreaReportModels, groupAttribute);
		
		JCommonReportResult<JNumberReportModel> jCommonReportResult = new JCommonReportResult<JNumberReportModel>();
		jCommonReportResult.setFilter(jReportFilterModel);
		jCommonReportResult.setList(createResultInstances(
				mappedResult, "cost", "site", optionalGroup));
		
		// Summaries use the ungrouped input and are read by position 0, 1 and 2, so createSummary
		// must return at least three lists in that order.
		List<List<JReportNumberSummary>> summaries = createSummary(jAreaReportModels);
		
		jCommonReportResult.setSummaryTypes(summaries.get(0));
		jCommonReportResult.setSummaryMethod(summaries.get(1));
		jCommonReportResult.setTotal(summaries.get(2));
		
		return createAreaReportFile(jCommonReportResult, jReportFilterModel.getResultOption());
		
	}
	
	private byte[] createAreaReportFile(
			JCommonReportResult<JNumberReportModel> jCommonReportResult, String resultOption) {
		
		JasperPrint jasperPrint = buildReport(jCommonReportResult, resultOption);

		return JReportUtils.getPdfFile(jasperPrint, "rel_por_numero");
		
	}
	
	private JasperPrint buildReport(JCommonReportResult<JNumberReportModel> jCommonReportResult, String resultOption) {
		
		String path = "";
		
		// "2" selects the numero totais-parciais template, "3" the shared summary template, and
		// any other non-null value the detailed numero template. Null throws NullPointerException.
		switch (resultOption) {
		case "2":
			path = "/src/main/resources/report-templates/numero/relatorio-por-numero-totais-parciais.jasper";
			break;
		case "3":
			path = "/src/main/resources/report-templates/commom-relatorio-sumario.jasper";
			break;
		default:
			path = "/src/main/resources/report-templates/numero/relatorio-por-numero.jasper";
			break;
		}
		
		// The template path is built from the working directory, so it breaks if the application
		// starts elsewhere.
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
			// JRException is rethrown unchecked with the resolved path, so the public method
			// declares no checked exception.
			throw new IllegalStateException("Could not fill report " + pathMainReport, e);
		}
	}
	
	/**
	 * This report fills only seven caption columns and starts with LINHA. It has no NUMERO column,
	 * and column 8 stays unset.
	 */
	private List<JReportTableColumns> createTableHeaderCollumns() {
		
		JReportTableColumns columns = new JReportTableColumns();
		columns.setColumn1(EReportTableHeaderCollumnName.LINHA.getValue());
		columns.setColumn2(EReportTableHeaderCollumnName.RAMAL.getValue());
		columns.setColumn3(EReportTableHeaderCollumnName.DATA.getValue());
		columns.setColumn4(EReportTableHeaderCollumnName.HORA.getValue());
		columns.setColumn5(EReportTableHeaderCollumnName.DURACAO.getValue());
		columns.setColumn6(EReportTableHeaderCollumnName.TIPO_MET.getValue());
		columns.setColumn7(EReportTableHeaderCollumnName.CUSTO.getValue());
		
		List<JReportTableColumns> headers = new ArrayList<JReportTableColumns>();
		headers.add(columns);
		
		return headers;
	}

	private Map<String, Object> createHeaderParams(JReportFilterModel jReportFilterModel) {
		
		String callType = jReportFilterModel.getCallingType().toUpperCase();
		
		String filtro = "Todas";
		
		// "T" and empty both leave FILTRO as "Todas". Other values go through
		// ECallTypeReport.valueOf, which throws IllegalArgumentException when no constant has that
		// uppercase name.
		if(!callType.equals("T") && !callType.equals("")) {
			filtro = ECallTypeReport.valueOf(callType).getValue();
		}
		
		Map<String,Object> hedaderParams = new HashMap<String, Object>();
		hedaderParams.put("NOME_RELATORIO", "Relatório Por Número" );
		hedaderParams.put("EMISSAO", "Emissão");
		hedaderParams.put("PERIODO", jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
		hedaderParams.put("FILTRO", filtro);

		return hedaderParams;
	}
}
