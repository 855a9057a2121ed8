/*
 * Exercises the carrier API end to end: the whole-carrier DTO saved and read back, insert and
 * update through the form DTO, assigning a transport carrier, the search and look-up endpoints,
 * and a delete while a route still uses the carrier. Each test uses a carrier name made unique by
 * System.nanoTime, seeds the rows the API cannot create by SQL, and removes its data in finally
 * blocks. hours, wholeCarrier and formCarrier build the JSON payloads, and JFlatPlanTest reuses
 * wholeCarrier.
 */
package com.obroro.main.carrier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obroro.main.JApplicationTestBase;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Carriers: the whole-carrier DTO, the form DTO, transport carriers, look-ups and the refused delete.
 */
class JCarrierTest extends JApplicationTestBase {

	/**
	 * The eight tariff slots of a form DTO region. formCarrier fills every slot and every general
	 * method from this list.
	 */
	private static final String[] SLOTS = { "locFix", "locMov", "iFix", "iMov", "intFix", "intMov", "nacionalVoip", "internacionalVoip" };

	/**
	 * JUnit creates a new instance per test, so each test has its own name. Its last six or nine
	 * characters also serve as codes.
	 */
	private final String name = "TC-" + System.nanoTime();

	/**
	 * Expands run-length codes into a 24-entry JSON array. The first character is a count in base
	 * 36 and the rest is the letter to repeat. For example "8R","cN","3R","1N" gives 8 R, 12 N, 3
	 * R and 1 N, which is 24 hours.
	 */
	static String hours(String... runs) {
		StringBuilder day = new StringBuilder();
		for (String run : runs) {
			day.append(run.substring(1).repeat(Integer.parseInt(run.substring(0, 1), 36)));
		}
		// split("") yields one string per character, so "RRN" becomes ["R","R","N"].
		return "[\"" + String.join("\",\"", day.toString().split("")) + "\"]";
	}

	static String join(String day) {
		// Strips brackets, quotes and commas, so the array that was built and a JsonNode's
		// toString compare as a plain letter string such as "RRRN".
		return day.replaceAll("[\\[\\]\",]", "");
	}

	/** A whole-carrier DTO with one region, one local tariff and one timetable. */
	static String wholeCarrier(String name, Integer id, double normal, String flat, String ddiGroups) {
		// The code is the name's last six characters. A null id makes the POST insert, and an id
		// makes it update. flat is spliced in just before the regions key, so it must be empty or
		// end with a comma. The three days use runs of 8R 12N 3R 1N, then 1N 23R, then 24R.
		return """
				{"idCarrier":%s,"carrier":"%s","code":"%s","type":0,"providerCode":"P6","carrierTr":0,%s
				"regions":[{"region":"R6","idLocalities":[]}],
				"isMethodsByRegion":0,"methods":[{"region":null,"methods":[{"tariffType":0,"method":1}]}],
				"timetables":[{"tariffType":0,"region":"R6","timetableNumber":1,"hoursByDay":[%s,%s,%s]}],
				"tariffs":[{"name":"LOCAL","tariffType":0,"conexao":0.05,"normal":%s,"reduzida":0.04,"region":"R6","timetableNumber":1}],
				"ddiGroups":[%s]}"""
				.formatted(id, name, name.substring(name.length() - 6), flat, hours("8R", "cN", "3R", "1N"),
						hours("1N", "nR"), hours("oR"), normal, ddiGroups);
	}

	/** A form DTO with a local fixed and a national tariff in one new region. */
	String formCarrier(Integer id, String begin, double normal) {
		StringBuilder slots = new StringBuilder();
		// One timetable shared by every slot: weekdays 8R 12N 4R, Saturday all N, Sunday all R.
		String timetable = "{\"util\":%s,\"saturday\":%s,\"sunday\":%s}".formatted(hours("8R", "cN", "4R"), hours("oN"), hours("oR"));
		for (String slot : SLOTS) {
			// Only locFix and iFix get a tariff, and the other slots send an empty tariffs array.
			// normal comes from the caller, so an update can be seen to change it.
			String tariff = slot.equals("locFix") ? "{\"conexao\":0.05,\"tariff\":\"LOCAL\",\"normal\":%s,\"reduzida\":0.05,\"sreduzida\":0.02,\"diferenciada\":0.03}".formatted(normal)
					: slot.equals("iFix") ? "{\"tariff\":\"D1\",\"normal\":0.9,\"reduzida\":0.5,\"sreduzida\":0.2,\"diferenciada\":0.3}" : "";
			// Each slot entry starts with a comma, and substring(1) below drops the first one.
			slots.append(",\"%s\":{\"tariffs\":[%s],\"timetable\":%s}".formatted(slot, tariff, timetable));
		}
		String methods = String.join(",", List.of(SLOTS).stream().map(s -> "\"" + s + "\":{\"enumSequence\":1}").toList());
		// begin is the start of the vigence period and the end is fixed at 31/12/2026, so any
		// begin after that is refused. The region is named after the carrier, so the finally
		// blocks can find its rows by name.
		return """
				{"idCarrier":%s,"carrier":"%s","code":"66","carrierType":0,"currentTariff":true,"ddiGroups":[],
				"providerCode":"P41","flatPlan":true,"flatValue":150,"flatClosingDay":10,
				"tariffVigenceDates":{"begin":"%s","end":"31/12/2026"},"carrierGeneralMethods":{%s},
				"regionsTariffsAndMethods":[{"region":"%s","idRegion":null,"tariffsTimeTables":{%s}}]}"""
				.formatted(id, name, begin, methods, name, slots.substring(1));
	}

	/**
	 * Fails the test unless the call answers 200, naming the path in the message, and returns the
	 * parsed body.
	 */
	JsonNode json(HttpMethod method, String path, Object body) {
		ResponseEntity<JsonNode> response = call(method, path, body, JsonNode.class);
		assertEquals(HttpStatus.OK, response.getStatusCode(), path);
		return response.getBody();
	}

	@Test
	void wholeCarrierIsSavedAndReadBackWithTimetableRunsPerDayType() throws Exception {
		// A country named like the carrier gives the DDI group a member that the test can find and
		// delete later.
		update("INSERT INTO paises (pais) VALUES (?)", name);
		// The country's generated id is read back by SQL and put into the DDI group JSON.
		String ddi = "{\"idGroup\":70,\"group\":\"%s\",\"countries\":[{\"idCountry\":%s}]}".formatted(name, query("SELECT id_pais FROM paises WHERE pais = ?", name).get(0));
		// The whole-carrier POST answers only true, so the new id is looked up by name.
		assertEquals(true, call(HttpMethod.POST, "/carrier", wholeCarrier(name, null, 0.10, "", ddi), Boolean.class).getBody());
		int id = (Integer) query("SELECT id_operadora FROM operadoras WHERE operadora = ?", name).get(0);
		try {
			JsonNode dto = json(HttpMethod.GET, "/carrier/dto?idCarrier=" + id, null);
			assertEquals("R6", dto.at("/regions/0/region").asText());
			assertEquals(0, dto.at("/isMethodsByRegion").asInt());
			assertEquals(1, dto.at("/methods/0/methods/0/method").asInt());
			// The group and the country both carry the carrier name, so the joined text is the
			// name twice.
			assertEquals(name + " " + name, dto.at("/ddiGroups/0/group").asText() + " " + dto.at("/ddiGroups/0/countries/0/country").asText());
			JsonNode tariff = dto.at("/tariffs/0");
			// Values are printed from JsonNode, so the 0.10 that was sent comes back as 0.1.
			assertEquals("LOCAL 0.05 0.1 0.04", tariff.get("name").asText() + " " + tariff.get("conexao") + " " + tariff.get("normal") + " " + tariff.get("reduzida"));
			// Each day type keeps its own runs, a run of one hour at the end of the day included.
			JsonNode days = dto.at("/timetables/0/hoursByDay");
			assertEquals(join(hours("8R", "cN", "3R", "1N")), join(days.get(0).toString()));
			assertEquals(join(hours("1N", "nR")), join(days.get(1).toString()));
			assertEquals(join(hours("oR")), join(days.get(2).toString()));

			// Posting again with the id updates in place, with a new name, normal 0.2 and the same
			// region.
			assertEquals(true, call(HttpMethod.POST, "/carrier", wholeCarrier(name + "b", id, 0.2, "", ddi), Boolean.class).getBody());
			dto = json(HttpMethod.GET, "/carrier/dto?idCarrier=" + id, null);
			assertEquals(name + "b", dto.at("/carrier").asText());
			assertEquals(0.2, dto.at("/tariffs/0/normal").asDouble());
			// One region, both in the DTO and in the table, so the update replaces the region
			// rather than adding a second R6.
			assertEquals(1, dto.at("/regions").size());
			assertEquals(1L, query("SELECT count(*) FROM regioes WHERE id_operadora = ?", id).get(0));
			// The DDI group members survive the update.
			assertEquals(name, dto.at("/ddiGroups/0/countries/0/country").asText());
		} finally {
			// The carrier goes through the API. The direct deletes then remove the group, then the
			// country links, then the country.
			call(HttpMethod.DELETE, "/carrier?idCarrier=" + id, null, String.class);
			update("DELETE FROM gruposddi WHERE grupo = ?", name);
			update("DELETE FROM grupospaises WHERE id_pais IN (SELECT id_pais FROM paises WHERE pais = ?)", name);
			update("DELETE FROM paises WHERE pais = ?", name);
		}
	}

	@Test
	void wholeCarrierWithoutRegionsIsSaved() throws Exception {
		// A minimal carrier with every list empty; the test only checks that it is accepted.
		String carrier = "{\"carrier\":\"%s\",\"code\":\"67\",\"type\":0,\"regions\":[],\"isMethodsByRegion\":0,\"methods\":[],\"timetables\":[],\"tariffs\":[],\"ddiGroups\":[]}";
		try {
			assertEquals(true, call(HttpMethod.POST, "/carrier", carrier.formatted(name), Boolean.class).getBody());
		} finally {
			// Removed by SQL, since no id is read back.
			update("DELETE FROM operadoras WHERE operadora = ?", name);
		}
	}

	@Test
	void formCarrierIsInsertedReadAndUpdatedKeepingItsTransportCarrier() throws Exception {
		// The form insert answers a JSON object holding success and newCarrierId.
		JsonNode saved = json(HttpMethod.POST, "/carrier/insert", formCarrier(null, "01/01/2026", 0.1));
		assertEquals(true, saved.get("success").asBoolean());
		int id = saved.get("newCarrierId").asInt();
		try {
			// dto-old returns the form DTO shape, so this same JSON can be edited and PUT back
			// later.
			JsonNode old = json(HttpMethod.GET, "/carrier/dto-old?idCarrier=" + id, null);
			assertEquals("01/01/2026", old.at("/tariffVigenceDates/begin").asText());
			JsonNode region = old.at("/regionsTariffsAndMethods/0");
			assertEquals(name, region.get("region").asText());
			JsonNode local = region.at("/tariffsTimeTables/locFix/tariffs/0");
			// The normal value is the one saved, not a value of a type without hours.
			assertEquals("LOCAL 0.1 0.05 0.05", local.get("tariff").asText() + " " + (float) local.get("normal").asDouble() + " "
					+ (float) local.get("reduzida").asDouble() + " " + (float) local.get("conexao").asDouble());
			// Casting to float compares at single precision, so small double noise in the value
			// read back does not fail the check.
			assertEquals(0.9f, (float) region.at("/tariffsTimeTables/iFix/tariffs/0/normal").asDouble());
			// Timetables come back per day type: util keeps 8R 12N 4R, and Saturday is all N.
			assertEquals(join(hours("8R", "cN", "4R")), join(region.at("/tariffsTimeTables/locFix/timetable/util").toString()));
			assertEquals(join(hours("oN")), join(region.at("/tariffsTimeTables/iFix/timetable/saturday").toString()));
			assertEquals(1, old.at("/carrierGeneralMethods/locFix/enumSequence").asInt());

			// Sets transportCarrier to 1 through the code endpoint, which takes a list of carrier
			// rows.
			assertEquals(true, call(HttpMethod.PUT, "/carrier/code", "[{\"carrier\":\"%s\",\"code\":\"66\",\"idCarrier\":%d,\"transportCarrier\":1}]".formatted(name, id), Boolean.class).getBody());
			// Matched as exact JSON text, so the order of fields in the serialised row matters
			// here.
			assertTrue(json(HttpMethod.GET, "/carrier/code", null).toString().contains("\"idCarrier\":" + id + ",\"transportCarrier\":1"));
			((ObjectNode) old.at("/regionsTariffsAndMethods/0/tariffsTimeTables/locFix/tariffs/0")).put("normal", 0.3);
			((ObjectNode) old).put("carrier", name + "b");
			// The edited form DTO, with normal 0.3 and a new name, is PUT back whole.
			assertEquals(true, json(HttpMethod.PUT, "/carrier", old).get("success").asBoolean());
			// The form's provider code and flat plan are stored, read back and kept by the update.
			assertEquals(List.of("P41|true|150|10"), query("SELECT cod_prestadora || '|' || plano_flat || '|' || valor_flat || '|' || dia_fechamento_flat "
					+ "FROM operadoras WHERE id_operadora = ? AND id_obroro IS NULL", id));
			// The plain carrier read still shows transportCarrier 1, so the form update does not
			// reset it.
			JsonNode carrier = json(HttpMethod.GET, "/carrier/?idCarrier=" + id, null);
			assertEquals(name + "b 1", carrier.get("carrier").asText() + " " + carrier.get("transportCarrier").asInt());
			// The new normal 0.3 is read back through the form DTO.
			assertEquals(0.3f, (float) json(HttpMethod.GET, "/carrier/dto-old?idCarrier=" + id, null)
					.at("/regionsTariffsAndMethods/0/tariffsTimeTables/locFix/tariffs/0/normal").asDouble());

			// A begin of 01/02/2027 lies after the fixed end, so the insert answers success false,
			// id -1 and the message.
			JsonNode refused = json(HttpMethod.POST, "/carrier/insert", formCarrier(null, "01/02/2027", 0.1));
			assertEquals("false -1 A data de Início da Vigência deve ser antes da Data de Vencimento",
					refused.get("success") + " " + refused.get("newCarrierId") + " " + refused.get("message").asText());
			// An update refused for its vigence dates leaves the stored tariffs as they were.
			((ObjectNode) old.at("/tariffVigenceDates")).put("begin", "01/02/2027");
			// The update with the same begin answers false, and the next read still shows 0.3.
			assertEquals(false, json(HttpMethod.PUT, "/carrier", old).get("success").asBoolean());
			assertEquals(0.3f, (float) json(HttpMethod.GET, "/carrier/dto-old?idCarrier=" + id, null)
					.at("/regionsTariffsAndMethods/0/tariffsTimeTables/locFix/tariffs/0/normal").asDouble());
		} finally {
			call(HttpMethod.DELETE, "/carrier?idCarrier=" + id, null, String.class);
			// The refused insert removes only its carrier row.
			update("DELETE FROM metodoscalculos WHERE id_operadora IN (SELECT id_operadora FROM regioes WHERE regiao = ?)", name);
			// Region rows are found by the carrier name that formCarrier gave the region.
			update("DELETE FROM regioes WHERE regiao = ?", name);
		}
	}

	@Test
	void searchLookUpsAndTheDeleteRefusedWhileARouteUsesTheCarrier() throws Exception {
		// Inserted through the form, so the carrier has a region for the delete checks below to
		// count.
		int id = json(HttpMethod.POST, "/carrier/insert", formCarrier(null, "01/01/2026", 0.1)).get("newCarrierId").asInt();
		// The last nine characters of the name, a route key unique to this run.
		String route = name.substring(name.length() - 9);
		// A route pointing at the carrier makes its delete fail until the route is removed.
		update("INSERT INTO rotas (rota, id_operadora) VALUES (?, ?)", route, id);
		try {
			// Page 1 of size 5 with prefix matching; field and value are appended for each search.
			String page = "/carrier/search?pageNumber=1&pageSize=5&startsWith=true&returnAll=false";
			assertEquals(name, json(HttpMethod.GET, page + "&field=operadora&value=" + name, null).at("/list/0/carrier").asText());
			// A page of 1000 lets the new type-0 carrier appear among all fixed carriers. The
			// exact text also pins providerName null and the custom-carrier origin.
			assertTrue(json(HttpMethod.GET, page.replace("pageSize=5", "pageSize=1000") + "&field=tipo&value=fixo", null).toString()
					.contains("\"carrier\":\"" + name + "\",\"code\":\"66\",\"idCarrier\":" + id + ",\"carrierType\":0,\"providerCode\":\"P41\",\"providerName\":null,\"origin\":\"Operadora Personalizada\""));
			assertTrue(json(HttpMethod.GET, "/carrier/getAll", null).toString().contains(name));
			assertTrue(json(HttpMethod.GET, "/carrier/available", null).toString().contains(name));
			JsonNode init = json(HttpMethod.GET, "/carrier/init-data", null);
			assertTrue(init.get("calcMethods").size() > 0 && init.get("carrierList").toString().contains(name));
			update("INSERT INTO gruposddi (grupo) VALUES (?)", name);
			// The group is searched in lower case, so the look-up matches regardless of case.
			assertEquals(name, json(HttpMethod.GET, "/carrier/groupDDI?group=" + name.toLowerCase(), null).at("/0/group").asText());

			ResponseEntity<String> refused = call(HttpMethod.DELETE, "/carrier?idCarrier=" + id, null, String.class);
			// The refusal comes back as HTTP 500 with the message as a plain body, and the
			// carrier's region is still there.
			assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, refused.getStatusCode());
			assertEquals("Não é possível excluir uma operadora vinculada a uma rota", refused.getBody());
			assertEquals(1, query("SELECT id_regiao FROM regioes WHERE id_operadora = ?", id).size());
			update("DELETE FROM rotas WHERE rota = ?", route);
			// Once the route is gone, the delete answers true and takes the regions with it.
			assertEquals("true", call(HttpMethod.DELETE, "/carrier?idCarrier=" + id, null, String.class).getBody());
			assertEquals(Collections.emptyList(), query("SELECT id_regiao FROM regioes WHERE id_operadora = ?", id));
			// A second delete of the same id also answers 500.
			assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, call(HttpMethod.DELETE, "/carrier?idCarrier=" + id, null, String.class).getStatusCode());
		} finally {
			// Each step is repeated in case the test failed midway. The final delete's error
			// answer is ignored.
			update("DELETE FROM rotas WHERE rota = ?", route);
			update("DELETE FROM gruposddi WHERE grupo = ?", name);
			call(HttpMethod.DELETE, "/carrier?idCarrier=" + id, null, String.class);
		}
	}
}
