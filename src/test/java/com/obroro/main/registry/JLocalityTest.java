/*
 * Checks localities and the records built on them: their prefixes, the region locality picker, and
 * regions with their carrier and localities. Each test instance takes a name from System.nanoTime,
 * and helpers add suffixes such as A or REGIÃO 01 to it. That is why cleanUp deletes by prefix
 * with LIKE. The cleanup removes prefixes, region links and regions before the localities they
 * name.
 */
package com.obroro.main.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.main.JApplicationTestBase;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Localities with their prefixes, the locality picker of regions, prefixes and regions.
 */
class JLocalityTest extends JApplicationTestBase {

	private final String name = "LOC B" + System.nanoTime();

	@AfterEach
	void cleanUp() throws Exception {
		update("DELETE FROM prefixos WHERE localidade LIKE ?", name + "%");
		update("DELETE FROM localidadesregioes WHERE localidade LIKE ?", name + "%");
		update("DELETE FROM regioes WHERE regiao = ?", name);
		update("DELETE FROM localidades WHERE localidade LIKE ?", name + "%");
	}

	private void createLocality(String locality, String uf, String... prefixes) {
		// The prefixes take the UF of their locality.
		List<Map<String, String>> list = new java.util.ArrayList<>();
		for (String prefix : prefixes) {
			list.add(Map.of("prefix", prefix));
		}
		// Every locality gets ddd and area 19, conurbated 2 and LBX as its CNL initials; the
		// search tests below rely on these values.
		Map<?, ?> saved = call(HttpMethod.POST, "/localidade", Map.of("locality", locality, "uf", uf, "ddd", "19",
				"area", "19", "conurbated", 2, "localCNLInitials", "LBX", "localityDisplay", locality.toLowerCase(), "prefixes", list), Map.class).getBody();
		assertEquals(locality, saved.get("locality"));
	}

	/**
	 * table and column are joined into the SQL text and receive only literals from these tests;
	 * the value is a bound parameter.
	 */
	private String count(String table, String column, Object value) throws Exception {
		return query("SELECT COUNT(*) FROM " + table + " WHERE " + column + " = ?", value).get(0).toString();
	}

	@Test
	void localityIsCreatedWithPrefixesFoundAndDeletedByItsName() throws Exception {
		createLocality(name, "SP", "99171", "99172");
		// The inverted prefix is the digits reversed: 99171 becomes 17199.
		assertEquals("17199", query("SELECT prefixoinvertido FROM prefixos WHERE prefixo = '99171'").get(0));

		Map<?, ?> page = call(HttpMethod.GET, "/localidade/search?pageNumber=1&pageSize=5&startsWith=true&field=locality&value=" + name,
				null, Map.class).getBody();
		assertEquals(1, page.get("totalResults"));
		page = call(HttpMethod.GET, "/localidade/search?pageNumber=1&pageSize=5&startsWith=true&field=conurbated&value=2", null, Map.class).getBody();
		assertTrue((Integer) page.get("totalResults") >= 1);
		// An unknown search field is answered with 400.
		assertEquals(400, call(HttpMethod.GET, "/localidade/search?pageNumber=1&pageSize=5&startsWith=true&field=nope&value=x",
				null, String.class).getStatusCodeValue());
		Map<?, ?> one = call(HttpMethod.GET, "/localidade/search-id?locality=" + name + "&uf=SP", null, Map.class).getBody();
		assertEquals("LBX", one.get("localCNLInitials"));
		assertTrue(call(HttpMethod.GET, "/localidade?siglaUf=SP", null, String.class).getBody().contains(name));

		List<?> byLocality = call(HttpMethod.GET, "/prefixo/por-localidade?locality=" + name + "&localityUf=SP", null, List.class).getBody();
		assertEquals(2, byLocality.size());
		page = call(HttpMethod.GET, "/prefixo/search?pageNumber=1&pageSize=5&startsWith=false&field=localityDisplay&value=" + name.toLowerCase(),
				null, Map.class).getBody();
		assertEquals(2, page.get("totalResults"));
		assertEquals(name.toLowerCase(), ((Map<?, ?>) ((List<?>) page.get("list")).get(0)).get("localityDisplay"));

		// idLocality carries the locality name here. The delete also removes its prefixes, and a
		// second delete of the same name returns false.
		assertEquals(true, call(HttpMethod.DELETE, "/localidade?idLocality=" + name, null, Boolean.class).getBody());
		assertEquals("0", count("localidades", "localidade", name));
		assertEquals("0", count("prefixos", "localidade", name));
		assertEquals(200, call(HttpMethod.GET, "/prefixo", null, String.class).getStatusCodeValue());
		assertEquals(false, call(HttpMethod.DELETE, "/localidade?idLocality=" + name, null, Boolean.class).getBody());
	}

	@Test
	void pickerFiltersByStateAndMobileLocalities() {
		// This one is created with the lower-case sp, yet the SP filter below still counts it.
		createLocality(name + " A", "sp");
		createLocality(name + " REGIÃO 01", "SP");
		createLocality(name + " C", "RJ");
		String path = "/localidade/search-region?field=localidade&startsWith=true&value=" + name;
		assertEquals(2, call(HttpMethod.GET, path + "&uf=SP&filter=0", null, List.class).getBody().size());
		// Filter 1 leaves out the REGIÃO 01 locality. Filter 2 with an empty uf returns only that
		// locality, and filter 0 with an empty uf returns all three across SP and RJ.
		List<?> fixed = call(HttpMethod.GET, path + "&uf=SP&filter=1", null, List.class).getBody();
		assertEquals(List.of(name + " A"), fixed.stream().map(l -> ((Map<?, ?>) l).get("locality")).toList());
		List<?> mobile = call(HttpMethod.GET, path + "&uf=&filter=2", null, List.class).getBody();
		assertEquals(List.of(name + " REGIÃO 01"), mobile.stream().map(l -> ((Map<?, ?>) l).get("locality")).toList());
		assertEquals(3, call(HttpMethod.GET, path + "&uf=&filter=0", null, List.class).getBody().size());
	}

	@Test
	void regionUpdateKeepsItsCarrierAndReplacesItsLocalities() throws Exception {
		createLocality(name + " A", "SP");
		createLocality(name + " B", "SP");
		Map<?, ?> region = call(HttpMethod.POST, "/region", Map.of("region", name, "destinationRegion", 3,
				"localities", List.of(Map.of("locality", name + " A", "uf", "SP"))), Map.class).getBody();
		Integer id = (Integer) region.get("idRegion");
		assertEquals("1", count("localidadesregioes", "id_regiao", id));

		// The update sets carrier 77 and replaces the single locality A with the pair A and B.
		assertEquals(true, call(HttpMethod.PUT, "/region", Map.of("idRegion", id, "region", name, "idCarrier", 77, "destinationRegion", 4,
				"localities", List.of(Map.of("locality", name + " A", "uf", "SP"), Map.of("locality", name + " B", "uf", "SP"))),
				Boolean.class).getBody());
		assertEquals(77, query("SELECT id_operadora FROM regioes WHERE id_regiao = ?", id).get(0));
		assertEquals(List.of(name + " A", name + " B"),
				query("SELECT localidade FROM localidadesregioes WHERE id_regiao = ? ORDER BY localidade", id));
		// Matches the JSON text of the region list, so the field order region, idObroro, idCarrier
		// is part of the check.
		assertTrue(call(HttpMethod.GET, "/region", null, String.class).getBody().contains("\"region\":\"" + name + "\",\"idObroro\":null,\"idCarrier\":77"));
	}
}
