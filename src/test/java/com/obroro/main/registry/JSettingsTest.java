/*
 * Tests the settings endpoints: service numbers and their carrier links, the internal-call and
 * exception tariff services, state taxes, Telein providers, areas and degrees, calculation method
 * types and the advanced setting. Rows a test creates carry a nanoTime-based name and are deleted
 * in finally blocks. Shared rows that a test changes, such as a state tax or the advanced setting,
 * are put back to their values from before the test.
 */
package com.obroro.main.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.main.JApplicationTestBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Service numbers with their carriers, tariff services, state taxes, Telein providers, areas and
 * degrees, calculation method types and advanced ticket settings.
 */
class JSettingsTest extends JApplicationTestBase {

	/**
	 * The name is unique to this instance, so searches on it find only rows this test inserted.
	 */
	private final String name = "SET B" + System.nanoTime();

	/**
	 * Sends a GET and returns the JSON body as a map, for endpoints that answer a single object or
	 * a page.
	 */
	private Map<?, ?> get(String path) {
		return call(HttpMethod.GET, path, null, Map.class).getBody();
	}

	@Test
	void serviceNumberLinksAreReplacedOnUpdateAndRemovedOnDelete() throws Exception {
		// Two carriers are needed so that the update can swap the service number's only link from
		// the first to the second.
		Object first = query("INSERT INTO operadoras (operadora) VALUES (?) RETURNING id_operadora", name + "1").get(0);
		Object second = query("INSERT INTO operadoras (operadora) VALUES (?) RETURNING id_operadora", name + "2").get(0);
		// The finally block removes both carriers by name prefix, even when an assertion fails
		// part way.
		try {
			Map<String, Object> number = new HashMap<>(Map.of("number", "0300", "identity", name, "variable", 1, "fixedTerminalTax", 0.5,
					"mobileTerminalTax", 0.9, "methodType", 2, "attribute", "X", "allCarriers", false, "carriersIds", List.of(first)));
			Object id = call(HttpMethod.POST, "/numeroservico", number, Map.class).getBody().get("idServiceNumber");
			// The search matches identity by prefix. The name is unique, so exactly one result is
			// expected.
			assertEquals(1, get("/numeroservico/search?pageNumber=1&pageSize=5&startsWith=true&field=identity&value=" + name).get("totalResults"));
			List<?> carriers = call(HttpMethod.GET, "/numeroservico/operators?idServiceNumber=" + id, null, List.class).getBody();
			assertEquals(name + "1", ((Map<?, ?>) carriers.get(0)).get("carrier"));

			// The update lists only the second carrier. The check below expects the link table to
			// hold just that id, so links are replaced, not added to.
			number.putAll(Map.of("idServiceNumber", id, "number", "0301", "carriersIds", List.of(second)));
			assertEquals(true, call(HttpMethod.PUT, "/numeroservico", number, Boolean.class).getBody());
			assertEquals(List.of(second), query("SELECT id_operadora FROM operadoras_numerosservicos WHERE id_numeroservico = ?", id));
			assertEquals("0301", query("SELECT numero FROM numerosservicos WHERE id_numeroservico = ?", id).get(0));

			assertEquals(true, call(HttpMethod.DELETE, "/numeroservico?idServiceNumber=" + id, null, Boolean.class).getBody());
			// Deleting the service number is expected to remove its carrier links as well.
			assertEquals(List.of(), query("SELECT id_operadora FROM operadoras_numerosservicos WHERE id_numeroservico = ?", id));
		} finally {
			update("DELETE FROM operadoras WHERE operadora LIKE ?", name + "%");
		}
	}

	@Test
	void tariffServicesStoreACallNotTariffedAsMinusOne() throws Exception {
		// The internal-call setting is kept on the numerosservicos row identified as 'LIGAÇÃO
		// INTERNA'. The test reads its variavel column directly.
		String internal = "/tariff-service/internal-call";
		call(HttpMethod.POST, internal, Map.of("shouldTariff", true, "byMinute", true, "value", 0.25), Map.class);
		assertEquals(Map.of("byMinute", true, "shouldTariff", true, "value", 0.25), filter(get(internal), "byMinute", "shouldTariff", "value"));
		assertEquals(1, query("SELECT variavel FROM numerosservicos WHERE identificacao = 'LIGAÇÃO INTERNA'").get(0));
		// With shouldTariff false the 0.3 sent is expected back as 0.0, and the stored variavel
		// becomes -1.
		call(HttpMethod.POST, internal, Map.of("shouldTariff", false, "byMinute", true, "value", 0.3), Map.class);
		assertEquals(Map.of("shouldTariff", false, "value", 0.0), filter(get(internal), "shouldTariff", "value"));
		assertEquals(-1, query("SELECT variavel FROM numerosservicos WHERE identificacao = 'LIGAÇÃO INTERNA'").get(0));

		String exception = "/tariff-service/exception";
		call(HttpMethod.POST, exception, Map.of("shouldTariff", true, "duration", 30, "value", 0.1), Map.class);
		assertEquals(Map.of("shouldTariff", true, "duration", 30, "value", 0.1), filter(get(exception), "shouldTariff", "duration", "value"));
		call(HttpMethod.POST, exception, Map.of("shouldTariff", false, "duration", 30, "value", 0.1), Map.class);
		// With shouldTariff false the duration of 30 sent is expected back as 1, and the value as
		// 0.0.
		assertEquals(Map.of("shouldTariff", false, "duration", 1, "value", 0.0), filter(get(exception), "shouldTariff", "duration", "value"));
	}

	/**
	 * Keeps only the named keys, so an assertion ignores other response fields. A key missing from
	 * the response is stored as null, which fails against a non-null expectation.
	 */
	private static Map<Object, Object> filter(Map<?, ?> map, String... keys) {
		Map<Object, Object> result = new HashMap<>();
		for (String key : keys) {
			result.put(key, map.get(key));
		}
		return result;
	}

	@Test
	void stateTaxIsSearchedAndUpdated() throws Exception {
		// The first RR row is taken. Its id and original tax are kept so the finally block can put
		// the tax back.
		Map<?, ?> tax = (Map<?, ?>) ((List<?>) get("/imposto/search?pageNumber=1&pageSize=5&startsWith=true&field=uf&value=RR").get("list")).get(0);
		Map<String, Object> changed = new HashMap<>(Map.of("idTax", tax.get("idTax"), "uf", "RR", "tax", 1.18));
		try {
			assertEquals(true, call(HttpMethod.PUT, "/imposto", changed, Boolean.class).getBody());
			// The raw JSON check needs "tax" to follow "uf" directly in the serialized list.
			assertTrue(call(HttpMethod.GET, "/imposto", null, String.class).getBody().contains("\"uf\":\"RR\",\"tax\":1.18"));
		} finally {
			// State taxes are shared rows, so the original rate is restored even if an assertion
			// fails.
			changed.put("tax", tax.get("tax"));
			call(HttpMethod.PUT, "/imposto", changed, Boolean.class);
		}
	}

	@Test
	void teleinProviderIsFoundByItsTextIdSearchedAndUpdated() throws Exception {
		// The id is text: "0" followed by up to eight digits of nanoTime mod 100000000. The
		// leading zero checks that lookups by the same string still find it.
		String id = "0" + System.nanoTime() % 100000000;
		// The insert gives no column list, so it depends on the table's column order: id first,
		// then provider.
		update("INSERT INTO telein_prestadoras VALUES (?, ?)", id, name);
		try {
			assertEquals(name, get("/teleinproviders/?idProvider=" + id).get("provider"));
			assertEquals(1, get("/teleinproviders/search?pageNumber=1&pageSize=5&startsWith=true&field=provider&value=" + name).get("totalResults"));
			assertTrue(call(HttpMethod.GET, "/teleinproviders/getall", null, String.class).getBody().contains(id));
			assertEquals(true, call(HttpMethod.PUT, "/teleinproviders", Map.of("idTeleinProvider", id, "provider", name + "X"), Boolean.class).getBody());
			assertEquals(name + "X", query("SELECT prestadora FROM telein_prestadoras WHERE id_prestadora_telein = ?", id).get(0));
		} finally {
			update("DELETE FROM telein_prestadoras WHERE id_prestadora_telein = ?", id);
		}
	}

	@Test
	void areasAndDegreesCarryTheirIds() throws Exception {
		// Two rows share the unique origin area, so the search on it must return both.
		update("INSERT INTO areasedegraus (areaorigem, areadestino, degrau) VALUES (?, '11', 'D1'), (?, '21', 'D2')", name, name);
		try {
			List<?> rows = (List<?>) get("/areasedegrau/search?pageNumber=1&pageSize=5&startsWith=true&field=originArea&value=" + name).get("list");
			// The degrees are sorted because the search order is not part of what is checked.
			assertEquals(List.of("D1", "D2"), rows.stream().map(r -> ((Map<?, ?>) r).get("degree")).sorted().toList());
			rows.forEach(r -> assertNotNull(((Map<?, ?>) r).get("idAreasAndDegree")));
			assertTrue(call(HttpMethod.GET, "/areasedegrau", null, String.class).getBody().contains(name));
		} finally {
			update("DELETE FROM areasedegraus WHERE areaorigem = ?", name);
		}
	}

	@Test
	void calculationMethodTypesAndAdvancedSettings() {
		List<?> types = call(HttpMethod.GET, "/metodos-calculo/tipos", null, List.class).getBody();
		// The second entry of the list is expected to carry id 1 and a non-empty name.
		assertEquals(1, ((Map<?, ?>) types.get(1)).get("id"));
		assertTrue(((Map<?, ?>) types.get(1)).get("name").toString().length() > 0);

		Map<?, ?> original = get("/advanced-setting");
		// Copies every field, flips superior and sets superiorValue. The following GET must then
		// equal the changed map exactly, so every field has to round-trip.
		Map<Object, Object> changed = new HashMap<>(original);
		changed.putAll(Map.of("superior", !(Boolean) original.get("superior"), "superiorValue", name));
		try {
			call(HttpMethod.PUT, "/advanced-setting", changed, Map.class);
			assertEquals(changed, get("/advanced-setting"));
		} finally {
			// Puts the original setting back whatever the outcome, since it is shared state.
			call(HttpMethod.PUT, "/advanced-setting", original, Map.class);
		}
	}
}
