/*
 * Builds the per-locality PDF report along the same path as the other generators.
 * createLocalityReport groups rows by "local", packs groups, summaries and filter into a
 * JCommonReportResult, and passes it to buildReport. buildReport chooses a template by result
 * option, adds header and summary parameters, and fills it with the grouped rows. getPdfFile
 * stores the result under "rel_por_localidade". Its table header differs from the line report only
 * in showing ASSINANTE in column 6.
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
public class JGenerateLocalityReport extends JReportUtils<JLocalityReportModel> {

	/**
	 * Property name that groupResult uses as the grouping key for this report.
	 */
	private final String groupAttribute = "local";
	
	public byte[] createLocalityReport(
			List<JLocalityReportModel> JLocalityReportModels,
			JReportFilterModel jReportFilterModel) {
		
		// Agrupa o Resultado
		Map<String, List<JLocalityReportModel>> mappedResult = groupResult(JLocalityReportModels, groupAttribute);
		
		JCommonReportResult<JLocalityReportModel> jCommonReportResult = new JCommonReportResult<JLocalityReportModel>();
		jCommonReportResult.setFilter(jReportFilterModel);
		// Each group is turned into result instances using the "cost" and "site" properties; the
		// grouped list becomes the template's main data source.
		jCommonReportResult.setList(createResultInstances(
				mappedResult, "cost", "site"));
		
		// Summaries are computed from the ungrouped input list, not from the groups. Positions 0,
		// 1 and 2 map to SUMMARY_TYPES, SUMMARY_METHODS and SUMMARY_TOTALS.
		List<List<JReportNumberSummary>> summaries = createSummary(JLocalityReportModels);
		
		jCommonReportResult.setSummaryTypes(summaries.get(0));
		jCommonReportResult.setSummaryMethod(summaries.get(1));
		jCommonReportResult.setTotal(summaries.get(2));
		
		return createLocalityReportFile(jCommonReportResult, jReportFilterModel.getResultOption());
		
	}
	
	private byte[] createLocalityReportFile(
			JCommonReportResult<JLocalityReportModel> jCommonReportResult, String resultOption) {
		
		JasperPrint jasperPrint = buildReport(jCommonReportResult, resultOption);

		return JReportUtils.getPdfFile(jasperPrint, "rel_por_localidade");
		
	}
	
	private JasperPrint buildReport(JCommonReportResult<JLocalityReportModel> jCommonReportResult, String resultOption) {
		
		String path = "";
		
		// resultOption must be non-null for this switch. "2" and "3" pick the totais-parciais and
		// shared summary templates, and everything else falls back to the detailed locality
		// template.
		switch (resultOption) {
		case "2":
			path = "/src/main/resources/report-templates/localidade/relatorio-por-localidade-totais-parciais.jasper";
			break;
		case "3":
			path = "/src/main/resources/report-templates/commom-relatorio-sumario.jasper";
			break;
		default:
			path = "/src/main/resources/report-templates/localidade/relatorio-por-localidade.jasper";
			break;
		}
		
		String pathMainReport = System.getProperty("user.dir") + path;

		try {
			// createHeaderParams returns a fresh mutable HashMap, which is why the column and
			// summary parameters can be added to it here.
			Map<String, Object> params = createHeaderParams(jCommonReportResult.getFilter());
			
			params.put("COLUMN_NAMES", createTableHeaderCollumns());
			params.put("SUMMARY_TYPES", new JRBeanCollectionDataSource(jCommonReportResult.getSummaryTypes()));
			params.put("SUMMARY_METHODS", new JRBeanCollectionDataSource(jCommonReportResult.getSummaryMethod()));
			params.put("SUMMARY_TOTALS", new JRBeanCollectionDataSource(jCommonReportResult.getTotal()));
			
			// Each summary list gets its own JRBeanCollectionDataSource, so the template can
			// iterate them independently of the main rows.
			JasperPrint jasperPrintMain = JasperFillManager.fillReport(pathMainReport, params,
					new JRBeanCollectionDataSource(jCommonReportResult.getList()));

			return jasperPrintMain;

		} catch (JRException e) {
			throw new IllegalStateException("Unable to fill report template " + pathMainReport, e);
		}
	}
	
	private List<JReportTableColumns> createTableHeaderCollumns() {
		
		JReportTableColumns columns = new JReportTableColumns();
		columns.setColumn1(EReportTableHeaderCollumnName.RAMAL.getValue());
		columns.setColumn2(EReportTableHeaderCollumnName.DATA.getValue());
		columns.setColumn3(EReportTableHeaderCollumnName.HORA.getValue());
		columns.setColumn4(EReportTableHeaderCollumnName.DURACAO.getValue());
		columns.setColumn5(EReportTableHeaderCollumnName.NUMERO.getValue());
		// Column 6 shows ASSINANTE where the line report shows LOCALIDADE; the other seven
		// captions match.
		columns.setColumn6(EReportTableHeaderCollumnName.ASSINANTE.getValue());
		columns.setColumn7(EReportTableHeaderCollumnName.TIPO_MET.getValue());
		columns.setColumn8(EReportTableHeaderCollumnName.CUSTO.getValue());
		
		List<JReportTableColumns> headers = new ArrayList<JReportTableColumns>();
		headers.add(columns);
		
		return headers;
	}

	private Map<String, Object> createHeaderParams(JReportFilterModel jReportFilterModel) {
		
		// A null calling type throws NullPointerException here. Uppercasing lets lower-case input
		// match "T" or an enum constant name.
		String callType = jReportFilterModel.getCallingType().toUpperCase();
		
		String filtro = "Todas";
		
		// Empty or "T" keeps "Todas". Any other value must name an ECallTypeReport constant
		// exactly after uppercasing, or valueOf throws IllegalArgumentException.
		if(!callType.equals("T") && !callType.equals("")) {
			filtro = ECallTypeReport.valueOf(callType).getValue();
		}
		
		Map<String,Object> hedaderParams = new HashMap<String, Object>();
		hedaderParams.put("NOME_RELATORIO", "Relatório Por Localidade" );
		hedaderParams.put("EMISSAO", "Emissão");
		hedaderParams.put("PERIODO", jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
		hedaderParams.put("FILTRO", filtro);

		return hedaderParams;
	}
}
