/*
 * Generates the password-call PDF report with nine table columns, the widest of the generators.
 * createPasswordCallReport groups rows by "extensionLine", builds result instances from "cost" and
 * "site", and computes three summary lists from the ungrouped rows. It stores everything in a
 * JCommonReportResult. buildReport selects a password_call or shared summary template from the
 * result option and fills it with header, column and summary parameters plus the grouped rows.
 * getPdfFile packages the print as "rel_por_password_call".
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
public class JGeneratePasswordCallReport extends JReportUtils<JPasswordCallReportModel> {

	/**
	 * Property name used by groupResult to split rows into groups for this report.
	 */
	private final String groupAttribute = "extensionLine";
	
	public byte[] createPasswordCallReport(
			List<JPasswordCallReportModel> JPasswordCallReportModels,
			JReportFilterModel jReportFilterModel) {
		
		// Agrupa o Resultado
		Map<String, List<JPasswordCallReportModel>> mappedResult = groupResult(JPasswordCallReportModels, groupAttribute);
		
		JCommonReportResult<JPasswordCallReportModel> jCommonReportResult = new JCommonReportResult<JPasswordCallReportModel>();
		jCommonReportResult.setFilter(jReportFilterModel);
		// Result instances are built from the grouped map with "cost" and "site"; their list is
		// the main data source passed to fillReport.
		jCommonReportResult.setList(createResultInstances(
				mappedResult, "cost", "site"));
		
		// createSummary works on the full input list. Index 0 becomes SUMMARY_TYPES, 1
		// SUMMARY_METHODS and 2 SUMMARY_TOTALS, so at least three lists are required.
		List<List<JReportNumberSummary>> summaries = createSummary(JPasswordCallReportModels);
		
		jCommonReportResult.setSummaryTypes(summaries.get(0));
		jCommonReportResult.setSummaryMethod(summaries.get(1));
		jCommonReportResult.setTotal(summaries.get(2));
		
		return createPasswordCallReportFile(jCommonReportResult, jReportFilterModel.getResultOption());
		
	}
	
	private byte[] createPasswordCallReportFile(
			JCommonReportResult<JPasswordCallReportModel> jCommonReportResult, String resultOption) {
		
		JasperPrint jasperPrint = buildReport(jCommonReportResult, resultOption);

		return JReportUtils.getPdfFile(jasperPrint, "rel_por_password_call");
		
	}
	
	private JasperPrint buildReport(JCommonReportResult<JPasswordCallReportModel> jCommonReportResult, String resultOption) {
		
		String path = "";
		
		// "2" uses the password_call totais-parciais template, "3" the summary template shared
		// with the other reports, and anything else the detailed password_call template. A null
		// option throws NullPointerException.
		switch (resultOption) {
		case "2":
			path = "/src/main/resources/report-templates/password_call/relatorio-por-password-call-totais-parciais.jasper";
			break;
		case "3":
			path = "/src/main/resources/report-templates/commom-relatorio-sumario.jasper";
			break;
		default:
			path = "/src/main/resources/report-templates/password_call/relatorio-por-password-call.jasper";
			break;
		}
		
		// The relative template path is joined to the user.dir property, so the working directory
		// decides which file is loaded.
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
			// The unchecked wrapper keeps the filled-report path in its message, so a missing or
			// broken template can be traced to the exact file.
			throw new IllegalStateException("Falha ao gerar relatório a partir de " + pathMainReport, e);
		}
	}
	
	/**
	 * Nine captions are set, so this one-row COLUMN_NAMES list also fills column 9. RORIG sits
	 * between LOCALIDADE and TIPO_MET, and CUSTO moves to the last column.
	 */
	private List<JReportTableColumns> createTableHeaderCollumns() {
		
		JReportTableColumns columns = new JReportTableColumns();
		columns.setColumn1(EReportTableHeaderCollumnName.LINHA.getValue());
		columns.setColumn2(EReportTableHeaderCollumnName.DATA.getValue());
		columns.setColumn3(EReportTableHeaderCollumnName.HORA.getValue());
		columns.setColumn4(EReportTableHeaderCollumnName.DURACAO.getValue());
		columns.setColumn5(EReportTableHeaderCollumnName.NUMERO.getValue());
		columns.setColumn6(EReportTableHeaderCollumnName.LOCALIDADE.getValue());
		columns.setColumn7(EReportTableHeaderCollumnName.RORIG.getValue());
		columns.setColumn8(EReportTableHeaderCollumnName.TIPO_MET.getValue());
		columns.setColumn9(EReportTableHeaderCollumnName.CUSTO.getValue());
		
		List<JReportTableColumns> headers = new ArrayList<JReportTableColumns>();
		headers.add(columns);
		
		return headers;
	}

	private Map<String, Object> createHeaderParams(JReportFilterModel jReportFilterModel) {
		
		String callType = jReportFilterModel.getCallingType().toUpperCase();
		
		String filtro = "Todas";
		
		// The calling type must be non-null. Empty or "T" gives "Todas", and any other uppercase
		// value must be an ECallTypeReport constant name, otherwise valueOf throws
		// IllegalArgumentException.
		if(!callType.equals("T") && !callType.equals("")) {
			filtro = ECallTypeReport.valueOf(callType).getValue();
		}
		
		Map<String,Object> hedaderParams = new HashMap<String, Object>();
		hedaderParams.put("NOME_RELATORIO", "Relatório Por Password Call" );
		hedaderParams.put("EMISSAO", "Emissão");
		// PERIODO is the start date, " a ", then the finish date, each in the string form the
		// filter model returns.
		hedaderParams.put("PERIODO", jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
		hedaderParams.put("FILTRO", filtro);

		return hedaderParams;
	}
}
