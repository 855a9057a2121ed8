/*
 * Tests the report endpoints against one set of rows shared by every test. Before all tests it
 * builds a site with one area, sector, department and cost center, two extensions, four bilhe
 * tickets, one exception and a holiday, and deletes them after all tests. report posts a March
 * 2025 filter, reads the answered PDF and strips its whitespace. assertHas and calls then look for
 * totals worked out from the four tickets.
 */
package com.obroro.main.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.main.JApplicationTestBase;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The report jobs on four charged tickets and one exception of a site of their own, in March 2025
 * (the 3rd a Monday, the 4th a Tuesday and a holiday).
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class JReportControllerTest extends JApplicationTestBase {

	/**
	 * The tag of up to six digits is appended to names and values, so the assertions find this
	 * run's rows and not rows from other data.
	 */
	private final String tag = String.valueOf(System.nanoTime() % 1000000);
	private final String site = "Site" + tag;
	private Object siteId;

	/**
	 * The PER_CLASS lifecycle allows these non-static setup and teardown methods to use the
	 * instance fields. The rows are built once and only read by the tests.
	 */
	@BeforeAll
	void insertTickets() throws Exception {
		siteId = query("INSERT INTO sites (site) VALUES (?) RETURNING id_site", site).get(0);
		Object area = query("INSERT INTO areas (area, id_site) VALUES (?, ?) RETURNING id_area", "Area" + tag, siteId).get(0);
		Object sector = query("INSERT INTO setores (setor, id_site) VALUES (?, ?) RETURNING id_setor", "Setor" + tag, siteId).get(0);
		Object department = query("INSERT INTO departamentos (departamento, id_site) VALUES (?, ?) RETURNING id_departamento", "Depto" + tag, siteId).get(0);
		Object costCenter = query("INSERT INTO ccustos (ccusto, id_site) VALUES (?, ?) RETURNING id_ccusto", "CC" + tag, siteId).get(0);
		// Both extensions share the same area, sector, department and cost center, so the grouped
		// reports show those single group names.
		for (String extension : new String[] { "2001", "2002" }) {
			update("INSERT INTO ramais (ramal, descricao, id_site, id_area, id_setor, id_departamento, id_ccusto) VALUES (?, ?, ?, ?, ?, ?, ?)",
					extension, "Desc" + extension + tag, siteId, area, sector, department, costCenter);
		}
		// Costs 1.5 + 2.25 + 4.0 + 0.0 = 7.75 and durations 2:30 + 1:00 + 5:00 + 0:45 = 9:15 are
		// the totals the reports expect. Extension 2001 has two tickets on the 3rd, and 2002 has
		// two on the 4th, the last of type R with no method.
		ticket("2001", "2025-03-03", "10:15:00", "00:02:30", "1133334444", "O", "L", 1.5, "A", "VIVO", "11", "ACME", "1");
		ticket("2001", "2025-03-03", "11:00:00", "00:01:00", "11988887777", "O", "V", 2.25, "A", "CLARO", "11", "ACME", "1");
		ticket("2002", "2025-03-04", "09:30:00", "00:05:00", "2133335555", "O", "B", 4.0, "B", "OI", "21", "GLOBEX", "2");
		ticket("2002", "2025-03-04", "14:00:00", "00:00:45", "1140041234", "R", null, 0.0, "A", "VIVO", "11", "GLOBEX", "2");
		// The exception row carries no site id here. It links to the site only through this
		// central.
		Object central = query("INSERT INTO centrais (central, id_site) VALUES (?, ?) RETURNING id_central", "PABX" + tag, siteId).get(0);
		update("INSERT INTO excecoes (excecao, ramal, data, hora, tempoc, rota, linha, nrdisc, tipo, id_central) VALUES (?, '2001', '2025-03-05 16:00:00', "
				+ "'1970-01-01 16:00:00', '1970-01-01 00:03:00', 'R9', ?, '5511999990000', 'O', ?)", "Excecao" + tag, "LX" + tag, central);
		update("INSERT INTO feriados (feriado, data, tipo) VALUES (?, '2025-03-04', 0)", "Feriado" + tag);
	}

	private void ticket(String extension, String day, String time, String duration, String number, String type, String method, double cost,
			String locality, String carrier, String ddd, String subscriber, String line) throws Exception {
		// data holds the full timestamp, while hora and tempoc hold a time of day on 1970-01-01.
		// Locality, carrier, ddd, subscriber, line, route and arg get the tag, so filter lists
		// show values unique to this run.
		update("INSERT INTO bilhe (ramal, data, hora, tempoc, nrdisc, tipo, metodo, custo, local, operadora, ddd, assinante, linha, rota, arg, "
				+ "seglig, site, id_site) VALUES (?, ?::timestamp, ?::timestamp, ?::timestamp, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1, ?, ?)",
				extension, day + " " + time, "1970-01-01 " + time, "1970-01-01 " + duration, number, type, method, cost, "Local" + locality + tag,
				carrier + tag, ddd + tag, subscriber + tag, "L" + line + tag, "R" + line + tag, "P" + line + tag, site, siteId);
	}

	@AfterAll
	void deleteTickets() throws Exception {
		// Dependent rows go first, and the site row is deleted last.
		update("DELETE FROM bilhe WHERE id_site = ?", siteId);
		update("DELETE FROM excecoes WHERE id_central IN (SELECT id_central FROM centrais WHERE id_site = ?)", siteId);
		update("DELETE FROM feriados WHERE feriado = ?", "Feriado" + tag);
		for (String table : new String[] { "centrais", "ramais", "areas", "setores", "departamentos", "ccustos", "sites" }) {
			update("DELETE FROM " + table + " WHERE id_site = ?", siteId);
		}
	}

	/**
	 * Answers the text, without white space (the PDF glues some cells), of the PDF the report path gives for the site's tickets of March
	 * 2025 and the extra filter fields.
	 */
	private String report(String path, String extra) throws Exception {
		// extra is appended after resultOption, so keys such as resultOption, callingType or sites
		// can appear twice. The tests expect the later value to take effect.
		String filter = "{\"startDate\":\"01/03/2025\",\"finishDate\":\"31/03/2025\",\"sites\":[\"" + site + "\"],\"searchModels\":[],"
				+ "\"weekSearchModel\":[],\"callingType\":\"T\",\"resultOption\":\"1\"" + extra + "}";
		ResponseEntity<byte[]> response = call(HttpMethod.POST, "/report/" + path, filter, byte[].class);
		assertEquals(HttpStatus.OK, response.getStatusCode(), path);
		PdfReader reader = new PdfReader(response.getBody());
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
		}
		// All whitespace is removed because the PDF text glues some cells together. assertHas
		// strips spaces from the expected parts so both sides match.
		return text.toString().replaceAll("\\s", "");
	}

	private static void assertHas(String text, String... parts) {
		for (String part : parts) {
			// Only spaces are removed from part, so expected strings must not contain other
			// whitespace.
			assertTrue(text.contains(part.replace(" ", "")), part + " in " + text);
		}
	}

	@Test
	void filterChoicesListTheValuesOfTheTickets() {
		Map<String, String> expected = new LinkedHashMap<>();
		expected.put("/ddd", "21" + tag);
		expected.put("/codigoDeOperadora", "CLARO" + tag);
		expected.put("/linha", "L2" + tag);
		expected.put("/linha-excecao", "LX" + tag);
		expected.put("/rota", "R1" + tag);
		expected.put("/arg", "P2" + tag);
		expected.put("/localidade", "LocalB" + tag);
		expected.put("/assinante", "GLOBEX" + tag);
		expected.put("/centroDeCusto", "CC" + tag);
		expected.put("/data/extension-lines", "Desc2002" + tag);
		expected.put("/data/phone-numbers", "[]");
		expected.put("/phone-number/init-data", "\"classifications\":[]");
		expected.put("/classificacoes", "[]");
		// Each path must answer OK and contain one value drawn from the rows. For example, /ddd
		// must list "21" plus the tag, from the third ticket.
		expected.forEach((path, value) -> {
			ResponseEntity<String> response = call(HttpMethod.GET, "/report" + path, null, String.class);
			assertEquals(HttpStatus.OK, response.getStatusCode(), path);
			assertTrue(response.getBody().contains(value), path + ": " + response.getBody());
		});
	}

	@Test
	void groupedReportsShowTheRowsUnderTheirGroups() throws Exception {
		Map<String, String> groups = new LinkedHashMap<>();
		groups.put("numero", "2133335555 - LocalB" + tag);
		groups.put("area", "Área: Area" + tag);
		groups.put("setor", "Setor: Setor" + tag);
		groups.put("pontodecoleta", "Ponto de Coleta: " + site);
		groups.put("departamento", "Departamento: Depto" + tag);
		groups.put("ramal", "Ramal: 2002 - Desc2002" + tag);
		groups.put("assinante", "Assinante: GLOBEX" + tag);
		groups.put("regiao", "DDD: 21" + tag);
		groups.put("operadora", "Operadora: OI" + tag);
		groups.put("linha", "Linha: L2" + tag);
		groups.put("rota", "Rota: R2" + tag);
		groups.put("codigoDeConta", "Ramal: 2002");
		groups.put("senhaDeAcesso", "Senha: P2" + tag);
		groups.put("localidade", "Localidade: LocalB" + tag);
		groups.put("centroDeCusto", "Centro de Custo: CC" + tag);
		groups.put("contaTelefonica", "Linha: L2" + tag);
		for (Map.Entry<String, String> group : groups.entrySet()) {
			String text = report(group.getKey(), "");
			// Every grouping shows the 2133335555 row and the grand total of 4 calls lasting
			// 00:09:15.
			assertHas(text, group.getValue(), "2133335555", "Total 4 00:09:15");
		}
	}

	@Test
	void resultOptionsGiveRowsPartialTotalsOrTheSummaryOnly() throws Exception {
		String rows = report("operadora", "");
		// The VIVO group holds the first ticket at 1.50 and the fourth at 0.00, giving 2 calls
		// costing 1.50.
		assertHas(rows, "1133334444", "Total: 2 ligações 1.50");
		String partials = report("operadora", ",\"resultOption\":\"2\"");
		// Option 2 shows only per-group totals, so no single number appears.
		assertHas(partials, "Operadora: VIVO" + tag + " 2 ligações 1.50");
		assertFalse(partials.contains("1133334444"));
		String summary = report("operadora", ",\"resultOption\":\"3\"");
		// The summary uses decimal commas. The DDD ticket is 4.00 of 7.75, about 51.6%, shown as
		// 52,00%. The mobile ticket is 2.25 of 7.75, about 29.0%, shown as 29,00%.
		assertHas(summary, "DDD: 1 00:05:00 00:05:00 4,00 4,00 52,00%", "Celular: 1 00:01:00 00:01:00 2,25 2,25 29,00%");
		assertFalse(summary.contains("Operadora:"));
	}

	@Test
	void detailedReportTotalsBySubscriberAndDepartment() throws Exception {
		String text = report("detalhado", "");
		// The department total of cost 7.75 is the sum of all four tickets.
		assertHas(text, "Assinante: ACME" + tag, "11988887777", "Total do departamento: 4 ligações, 4 s, custo 7.75");
	}

	@Test
	void dailyValueReportSplitsFixedAndMobileCosts() throws Exception {
		// The days stay grouped when the filter orders by a ticket column.
		String text = report("valorDiario", ",\"order\":true,\"orderField\":\"b.id_bilhe\"");
		// On 03/03, 1.50 in the first cost column plus 2.25 in the second gives 3.75. On 04/03 the
		// columns are 4.00 and 0.00. The accumulated line adds these to 5,50, 2,25 and 7,75.
		assertHas(text, "03/03/2025 2 1.50 2.25 3.75", "04/03/2025 2 4.00 0.00 4.00", "ACUMULADO: 4 5,50 2,25 7,75");
		assertFalse(text.contains("R$"), text);
	}

	@Test
	void dailyFlowReportCountsCallsByHour() throws Exception {
		String text = report("fluxo-diario", "");
		// The 10:00 to 10:59 slot holds only the 10:15 ticket. The summary for Tuesday the 4th
		// shows the 5:00, 4,00 type O ticket, then the 0:45, 0,00 type R ticket.
		assertHas(text, "10:00:10:59 1 00:02:30 1,50 00:02:30 1,50 0", "SUMÁRIO 04/03/2025: Terça: 1 00:05:00 4,00 00:05:00 4,00 1 00:00:45 0,00 00:00:45 0,00");
	}

	@Test
	void exceptionReportListsTheExceptionsOfTheSite() throws Exception {
		String text = report("excecao", "");
		assertHas(text, "Excecao" + tag, "5511999990000", "Total de exceções: 1");
		// Filtering by another site name hides the exception.
		assertFalse(report("excecao", ",\"sites\":[\"Other" + tag + "\"]").contains("Excecao" + tag));
	}

	private int calls(String extra) throws Exception {
		// Reads the call count from the whitespace-stripped total line, and returns 0 when no
		// total line appears.
		Matcher matcher = Pattern.compile("Total:(\\d+)ligações").matcher(report("pontodecoleta", extra));
		return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
	}

	@Test
	void filterNarrowsTheTickets() throws Exception {
		// Worked counts: all 4 tickets; type R gives only the fourth; 10:00 to 12:00 gives 10:15
		// and 11:00; under 2:00 gives 1:00 and 0:45; values above 2.0 give 2.25 and 4.0; VIVO
		// gives the first and fourth; prefix 1140 gives only 1140041234.
		assertEquals(4, calls(""));
		assertEquals(1, calls(",\"callingTypeFilter\":true,\"callingType\":\"R\""));
		// Weekday codes 1 and 7 each select one day's pair of tickets, and together they select
		// all four. Code 5 matches no ticket.
		assertEquals(2, calls(",\"weekSearchModel\":[\"1\"]"));
		assertEquals(2, calls(",\"weekSearchModel\":[\"7\"]"));
		assertEquals(4, calls(",\"weekSearchModel\":[\"1\",\"7\"]"));
		assertEquals(0, calls(",\"weekSearchModel\":[\"5\"]"));
		assertEquals(2, calls(",\"searchByTime\":true,\"startTime\":\"10:00:00\",\"finishTime\":\"12:00:00\""));
		assertEquals(2, calls(",\"extensionLineFilter\":true,\"extensionLineSearch\":true,\"extensionLines\":[\"2002\"]"));
		assertEquals(2, calls(",\"callingTimeFilter\":true,\"callingTimeLess\":true,\"callingTimeLessValue\":\"00:02:00\""));
		assertEquals(2, calls(",\"valuesFilter\":true,\"valuesMost\":true,\"valuesMostValue\":2.0"));
		assertEquals(2, calls(",\"operatorsFilterSearch\":true,\"operatorsFilterCondition\":\"1\",\"operatorsFilterValue\":\"VIVO" + tag + "\""));
		assertEquals(1, calls(",\"prefixSearch\":true,\"prefixSelectedValues\":\"1140;\",\"prefixSearchMethod\":\"starts\""));
	}
}
