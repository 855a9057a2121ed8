/*
 * Checks JGenerateNumberReport on four hand-built calls. groupResult followed by
 * createResultInstances must give counts and cost sums for each site and number, in sorted order.
 * createSummary must split the calls into received and originated rows, rows by method and a grand
 * total, with times, money and shares in Brazilian format. currencyReal must format Brazilian
 * currency. The grouping and summary tests share the calls list, so any change to it changes their
 * expected rows.
 */
package com.obroro.main.report;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The grouping and the totals the grouped reports rest on, through the number report's generator.
 */
class JReportUtilsTest {

	/**
	 * The grouping, summary and currency methods are reached through this instance, so the test
	 * needs no Spring context or database.
	 */
	private final JGenerateNumberReport utils = new JGenerateNumberReport();

	/**
	 * The duration is stored as the time of day of a Timestamp on 1970-01-01, and the summary adds
	 * these times up. For example, the three originated calls give 00:01:00 + 00:02:05 + 00:00:30
	 * = 00:03:35. local is built from the number, so each group's optional group can be predicted,
	 * for example "Local111".
	 */
	private JNumberReportModel call(String site, String number, String type, String method, double cost, String duration) {
		JNumberReportModel model = new JNumberReportModel();
		model.setSite(site);
		model.setRealDialedNumber(number);
		model.setLocal("Local" + number);
		model.setType(type);
		model.setMethod(method);
		model.setCost(cost);
		model.setCallTime(Timestamp.valueOf("1970-01-01 " + duration));
		return model;
	}

	/**
	 * Site B is first here but expected last, so sorting is tested. The "R" call has a null method
	 * and zero cost to show how an empty method and a free call are handled.
	 */
	private final List<JNumberReportModel> calls = Arrays.asList(call("B", "111", "O", "L", 1.0, "00:01:00"),
			call("A", "222", "I", "B", 4.0, "00:02:05"), call("A", "111", "O", "V", 2.5, "00:00:30"), call("A", "111", "R", null, 0.0, "00:00:20"));

	@Test
	void groupsBySiteThenValueAndSumsEachGroup() {
		// Calls are grouped by the realDialedNumber property, named as a string.
		Map<String, List<JNumberReportModel>> groups = utils.groupResult(calls, "realDialedNumber");
		List<JCommonReportResultInstance<JNumberReportModel>> instances = utils.createResultInstances(groups, "cost", "site", "local");
		assertEquals(3, instances.size());
		// For A/111, the 2.5 call and the 0.0 received call give count 2 and partial 2.5. Both "O"
		// and "I" calls count as originated in the summary below.
		String[][] expected = { { "A", "111", "2", "2.5", "Local111" }, { "A", "222", "1", "4.0", "Local222" }, { "B", "111", "1", "1.0", "Local111" } };
		for (int i = 0; i < expected.length; i++) {
			JCommonReportResultInstance<JNumberReportModel> instance = instances.get(i);
			assertEquals(Arrays.asList(expected[i]), Arrays.asList(instance.getOutterGroup(), instance.getGroup(), String.valueOf(instance.getCount()),
					String.valueOf(instance.getPartial()), instance.getOptionalGroup()));
		}
	}

	private static String row(JReportNumberSummary summary) {
		return summary.getName() + " " + summary.getAmount() + " " + summary.getTotalTime() + " " + summary.getAverageTime() + " "
				+ summary.getTotalCost() + " " + summary.getAverageCost() + " " + summary.getProportionCost();
	}

	@Test
	void summarySortsCallsByTypeAndMethodAndTotalsTheTypes() {
		List<List<JReportNumberSummary>> summary = utils.createSummary(calls);
		assertEquals("Recebidas: 1 00:00:20 00:00:20 0,00 0,00 0,00%", row(summary.get(0).get(0)));
		// Three originated calls: 215 s in all, 215 / 3 = 71.7 s shown as 00:01:11, and 7.50 / 3 =
		// 2,50.
		assertEquals("Originadas: 3 00:03:35 00:01:11 7,50 2,50 100,00%", row(summary.get(0).get(1)));
		// Shares are against the originated cost of 7.50: 4.00 / 7.50 = 53.3 shows as 53,00%, 2.50
		// gives 33,00% and 1.00 gives 13,00%. Methods with no calls still get a zeroed row.
		assertEquals(Arrays.asList("DDD: 1 00:02:05 00:02:05 4,00 4,00 53,00%", "DDI: 0 00:00:00 00:00:00 0,00 0,00 0,00%",
				"Serviços: 0 00:00:00 00:00:00 0,00 0,00 0,00%", "Gratuitas: 0 00:00:00 00:00:00 0,00 0,00 0,00%",
				"Celular: 1 00:00:30 00:00:30 2,50 2,50 33,00%", "Locais: 1 00:01:00 00:01:00 1,00 1,00 13,00%",
				"Voip: 0 00:00:00 00:00:00 0,00 0,00 0,00%"), summary.get(1).stream().map(JReportUtilsTest::row).collect(Collectors.toList()));
		// All four calls: 235 s with an average of 58.75 s, shown as 00:00:58; 7.50 / 4 = 1.875,
		// shown as 1,87. The share here has no decimals.
		assertEquals("Total 4 00:03:55 00:00:58 7,50 1,87 100%", row(summary.get(2).get(0)));
	}

	@Test
	void currencyWithoutSymbolIsTheNumberAlone() {
		// pt-BR format: a dot groups thousands and a comma marks decimals.
		assertEquals("1.234,50", utils.currencyReal(false, 1234.5));
		// Only the symbol is checked, leaving open the character the locale puts after it.
		assertEquals("R$", utils.currencyReal(true, 1234.5).substring(0, 2));
	}
}
