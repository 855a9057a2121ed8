/*
 * Turns a list of call records into a detailed PDF report. createDetailedReport groups the records
 * into nested maps keyed by site, department, sector, area and subscriber. createResultInstances
 * then flattens that tree into one result instance per site and department, each holding one row
 * per subscriber, with subtotals attached to the last row of each area, sector and department.
 * Summary lists from the inherited createSummary and the caller's filter go on the same result
 * object. buildReport hands that object to a compiled Jasper template as parameters and data
 * source, and getPdfFile turns the filled print into bytes.
 */
package com.obroro.main.report;

import com.obroro.main.model.JReportFilterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.springframework.stereotype.Component;

@Component
public class JGenerateDetailedReport extends JReportUtils<JDetailedReportModel> {

	public JGenerateDetailedReport() {}

	public byte[] createDetailedReport(List<JDetailedReportModel> jAreaReportModels,
			JReportFilterModel jReportFilterModel) {

		// Keys nest from the outside in as site, department, sector, area and subscriber; the
		// innermost list holds the records of one subscriber.
		Map<String, Map<String, Map<String, Map<String, Map<String, List<JDetailedReportModel>>>>>>
			mappedResult = groupResult(jAreaReportModels);

		JDetailedReportResult jDetailedReportResult = new JDetailedReportResult();
		jDetailedReportResult.setList(createResultInstances(mappedResult));
		jDetailedReportResult.setFilter(jReportFilterModel);

		// This runs after createResultInstances, so it receives records whose null method was
		// already replaced by an empty string in createReportTotals. The result is read by
		// position (index 0 types, 1 methods, 2 totals), so it must hold at least three lists.
		List<List<JReportNumberSummary>> summaries = createSummary(jAreaReportModels);
		jDetailedReportResult.setSummaryTypes(summaries.get(0));
		jDetailedReportResult.setSummaryMethod(summaries.get(1));
		jDetailedReportResult.setTotal(summaries.get(2));

		return createAreaReportFile(jDetailedReportResult, jReportFilterModel.getResultOption());
	}

	private Map<String, Map<String, Map<String, Map<String, Map<String, List<JDetailedReportModel>>>>>>
		groupResult(List<JDetailedReportModel> models) {
		Map<String, Map<String, Map<String, Map<String, Map<String, List<JDetailedReportModel>>>>>> mapped
		= new TreeMap<>();

		// Collectors.groupingBy throws NullPointerException for a null key, so every record needs
		// a non-null site, department, sector, area and subscriber.
		mapped = models.stream().collect(
				Collectors.groupingBy(JDetailedReportModel::getSite,
				Collectors.groupingBy(JDetailedReportModel::getDepartament, 
				Collectors.groupingBy(JDetailedReportModel::getSector,
				Collectors.groupingBy(JDetailedReportModel::getArea,
				Collectors.groupingBy(JDetailedReportModel::getSubscriber))))));
		return mapped;
	}

	/**
	 * Produces one instance per site and department pair, not one per site, so a site with three
	 * departments yields three instances that share the same site value.
	 */
	private List<JDetailedReportResultInstance> createResultInstances(
			Map<String, Map<String, Map<String, Map<String, Map<String, List<JDetailedReportModel>>>>>>
			mappedResult) {

		List<JDetailedReportResultInstance> instances = new ArrayList<>();
		mappedResult.forEach((site, mappedSites) -> {
			mappedSites.forEach((department, mappedDepatments) -> {
				JDetailedReportResultInstance instance = new JDetailedReportResultInstance();
				instance.setSite(site);
				List<JDetailedReportResultSiteData> siteDataList = new ArrayList<>();
				List<JDetailedReportModel> tempListDepartment = new ArrayList<>();

				// Each level pairs its size with a counter that is bumped on entry, so the counter
				// equals the size only while the last key of that level is being processed.
				int departmentSize = mappedDepatments.size();
				Indexer departmentIndex = new Indexer();

				mappedDepatments.forEach((sector, mappedSectors) -> {
					departmentIndex.i++;
					List<JDetailedReportModel> tempListSector = new ArrayList<>();

					int sectorSize = mappedSectors.size();
					Indexer sectorIndex = new Indexer();

					mappedSectors.forEach((area, mappedAreas) -> {
						sectorIndex.i++;
						List<JDetailedReportModel> tempListAreas = new ArrayList<>();

						int areaSize = mappedAreas.size();
						Indexer areaIndex = new Indexer();

						mappedAreas.forEach((subscriber, mappedSubscribers) -> {
							areaIndex.i++;
							JDetailedReportResultSiteData jDetailedReportResultSiteData =
									new JDetailedReportResultSiteData();
							jDetailedReportResultSiteData.setDepartment(department);
							jDetailedReportResultSiteData.setSector(sector);
							jDetailedReportResultSiteData.setArea(area);
							jDetailedReportResultSiteData.setSubscriber(subscriber);
							jDetailedReportResultSiteData.setList(mappedSubscribers);
							// Records go into the area, sector and department accumulators before
							// any total is built, so the totals placed on this row include the
							// row's own records.
							tempListAreas.addAll(mappedSubscribers);
							tempListSector.addAll(mappedSubscribers);
							tempListDepartment.addAll(mappedSubscribers);
							jDetailedReportResultSiteData.addTotalBySubscriberValues(
									createReportTotals(mappedSubscribers));

							// Subtotals cascade onto last rows only. Example: a department has
							// sector S1 (area A1 with subscribers a and b, area A2 with c) and
							// sector S2 (area A3 with d). Row a gets only its subscriber total.
							// Row b also gets the A1 total, and row c gets the A2 and S1 totals.
							// Row d gets the A3, S2 and department totals.
							if (areaSize == areaIndex.i) {
								jDetailedReportResultSiteData.addTotalByArea(
										createReportTotals(tempListAreas));
								if (sectorSize == sectorIndex.i) {
									jDetailedReportResultSiteData.addTotalBySectorValues(
											createReportTotals(tempListSector));
									if (departmentSize == departmentIndex.i) {
										jDetailedReportResultSiteData.addTotalByDepartment(
												createReportTotals(tempListDepartment));
									}
								}
							}
							siteDataList.add(jDetailedReportResultSiteData);
						});
					});
				});
				instance.setData(siteDataList);
				instances.add(instance);
			});
		});

		return instances;
	}

	private byte[] createAreaReportFile(JDetailedReportResult jDetailedReportResult, String resultOption) {
		JasperPrint jasperPrint = buildReport(jDetailedReportResult, resultOption);
		return JReportUtils.getPdfFile(jasperPrint, "rel_detalhado");
	}

	private JasperPrint buildReport(JDetailedReportResult jDetailedReportResult, String resultOption) {
		// The compiled template is read from disk relative to the JVM working directory, not from
		// the classpath, so the process must start where src/main/resources can be found.
		String path = "/src/main/resources/report-templates/detalhado/relatorio-detalhado.jasper";
		String pathMainReport = System.getProperty("user.dir") + path;

		try {
			Map<String, Object> params = createHeaderParams(jDetailedReportResult.getFilter());
			params.put("COLUMN_NAMES", createTableHeaderCollumns());
			// The three summary lists become separate bean data sources, while the grouped
			// instances become the main data source below.
			params.put("SUMMARY_TYPES", new JRBeanCollectionDataSource(jDetailedReportResult.getSummaryTypes()));
			params.put("SUMMARY_METHODS", new JRBeanCollectionDataSource(jDetailedReportResult.getSummaryMethod()));
			params.put("SUMMARY_TOTALS", new JRBeanCollectionDataSource(jDetailedReportResult.getTotal()));

			JasperPrint jasperPrintMain = JasperFillManager.fillReport(pathMainReport, 
					params, new JRBeanCollectionDataSource(jDetailedReportResult.getList()));
			
			return jasperPrintMain;
		} catch (JRException e) {
			// JRException is checked; wrapping it unchecked with the template path means callers
			// need no throws clause.
			throw new IllegalStateException("Could not fill report template " + pathMainReport, e);
		}
	}

	/**
	 * One bean holds the eight column labels in table order, wrapped in a single-element list.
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
		// getCallingType must be non-null. "T" or an empty value shows "Todas"; any other code is
		// uppercased and must name an ECallTypeReport constant, or Enum.valueOf throws
		// IllegalArgumentException.
		String callType = jReportFilterModel.getCallingType().toUpperCase();
		String filtro = "Todas";
		if (!(callType.equals("T") || callType.equals(""))) {
			filtro = ECallTypeReport.valueOf(callType).getValue();
		}

		Map<String, Object> hedaderParams = new HashMap<>();
		hedaderParams.put("NOME_RELATORIO", "Relatório Global Detalhado");
		hedaderParams.put("EMISSAO", "Emissão");
		hedaderParams.put("PERIODO", jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
		hedaderParams.put("FILTRO", filtro);

		return hedaderParams;
	}

	/**
	 * Aggregates one group: ligTotal is the record count, $Total the summed cost and tTotal the
	 * summed segLig, and each cost also goes to at most one bucket, chosen by type and then by
	 * method. Example: records R cost 2.0, O cost 1.0 and a third of another type with method G
	 * cost 3.0 give count 3, sum 6.0, receb plus 2.0 and orig plus 1.0, and the 3.0 lands in no
	 * bucket.
	 */
	private JDetailedReportTotal createReportTotals(List<JDetailedReportModel> mappedSubscribers) {
		JDetailedReportTotal total = new JDetailedReportTotal();
		total.setLigTotal(mappedSubscribers.size());

		Double totalSum = 0D;
		Integer segLigSum = 0;
		for (int i = 0; i < mappedSubscribers.size(); i++) {
			JDetailedReportModel value = mappedSubscribers.get(i);

			totalSum += value.getCost();
			segLigSum += value.getSegLig();

			// Switching on a null String throws NullPointerException, so every record needs a
			// type. "R" and "O" win over the method; only other types are split by method.
			switch(value.getType()) {
			case "R":
				total.setReceb(total.getReceb() + value.getCost());
				break;
			case "O":
				total.setOrig(total.getOrig() + value.getCost());
				break;
			default:
				if(value.getMethod() != null) {
					switch(value.getMethod()) {
					case "B":
						total.setDdd(total.getDdd() + value.getCost());
						break;
					// Method G counts toward the overall cost and count but is added to no bucket.
					case "G":
						break;
					case "I":
						total.setDdi(total.getDdi() + value.getCost());
						break;
					case "V":
						total.setCel(total.getCel() + value.getCost());
						break;
					case "L":
						total.setLocais(total.getLocais() + value.getCost());
						break;
					case "P":
						total.setVoip(total.getVoip() + value.getCost());
						break;
					default:
						total.setServ(total.getServ() + value.getCost());
						break;
					}
				}
				else {
					// A missing method counts as serv. This also writes "" into the model itself,
					// so later total passes over the same record take the serv branch as well.
					total.setServ(total.getServ() + value.getCost());
					value.setMethod("");
				}
			}
		}

		total.set$Total(totalSum);
		total.settTotal(segLigSum);

		return total;
	}

	/**
	 * Lambdas may only capture effectively final locals, so the forEach bodies increment this
	 * field instead of an int variable.
	 */
	private static class Indexer {
		int i = 0;
	}

}
