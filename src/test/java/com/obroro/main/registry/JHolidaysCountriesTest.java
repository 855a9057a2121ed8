/*
 * Checks the holiday and country endpoints against the database. A holiday is created, moved to
 * another date and type, found by name and by a partial type, then deleted. Countries created
 * through the API can be edited and deleted. A country row with id_obroro set, inserted straight
 * into the table, rejects both update and delete and keeps its name. The finally blocks remove the
 * rows even when an assert stops a test early.
 */
package com.obroro.main.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obroro.main.JApplicationTestBase;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Holidays and countries; countries that the maker configured stay read-only.
 */
class JHolidaysCountriesTest extends JApplicationTestBase {

	@Test
	void holidayJobSearchesByNameAndType() throws Exception {
		String name = "Reg holiday " + System.nanoTime();
		Object id = call(HttpMethod.POST, "/feriados", Map.of("holiday", name, "date", "25/12/2026", "typeString", "FERIADO FIXO"), Map.class)
				.getBody().get("idHoliday");
		try {
			assertEquals(true, call(HttpMethod.PUT, "/feriados", Map.of("idHoliday", id, "holiday", name, "date", "17/02/2026",
					"typeString", "FERIADO VARIAVEL"), Boolean.class).getBody());
			// FERIADO VARIAVEL is stored as tipo 1, and the dd/MM/yyyy date 17/02/2026 is stored
			// as 2026-02-17.
			assertEquals(List.of(1), query("SELECT tipo FROM feriados WHERE id_feriado = ? AND data = '2026-02-17'", id));
			Map<?, ?> page = call(HttpMethod.GET, "/feriados/search?pageNumber=1&pageSize=5&startsWith=false&field=holiday&value=" + name,
					null, Map.class).getBody();
			assertEquals("FERIADO VARIAVEL", ((Map<?, ?>) ((List<?>) page.get("list")).get(0)).get("typeString"));
			int variable = query("SELECT 1 FROM feriados WHERE tipo = 1").size();
			// startsWith false makes vari match FERIADO VARIAVEL anywhere in the type, so the
			// total equals all tipo 1 rows.
			page = call(HttpMethod.GET, "/feriados/search?pageNumber=1&pageSize=5&startsWith=false&field=type&value=vari", null, Map.class).getBody();
			assertEquals(variable, page.get("totalResults"));
			assertEquals(true, call(HttpMethod.DELETE, "/feriados?idHoliday=" + id, null, Boolean.class).getBody());
		} finally {
			update("DELETE FROM feriados WHERE id_feriado = ?", id);
		}
	}

	@Test
	void countryJobLeavesTheMakersCountriesAlone() throws Exception {
		String name = "Reg country " + System.nanoTime();
		Object id = call(HttpMethod.POST, "/pais", Map.of("country", name, "initials", "RA", "countryCode", "9991"), Map.class).getBody()
				.get("idCountry");
		// Inserted directly with id_obroro 7; its name starts with the same text, so the name
		// search below counts 2.
		Object vendor = query("INSERT INTO paises (pais, sigla, codigopais, id_obroro) VALUES (?, 'RV', '9992', 7) RETURNING id_pais", name + "v").get(0);
		try {
			assertEquals(true, call(HttpMethod.PUT, "/pais", Map.of("idCountry", id, "country", name, "initials", "RB", "countryCode", "9993"),
					Boolean.class).getBody());
			Map<?, ?> page = call(HttpMethod.GET, "/pais/search?pageNumber=1&pageSize=5&startsWith=true&field=country&value=" + name, null,
					Map.class).getBody();
			assertEquals(2, page.get("totalResults"));
			// Update answers 500 and delete answers 400, and the query after them shows the row
			// unchanged.
			assertEquals(500, call(HttpMethod.PUT, "/pais", Map.of("idCountry", vendor, "country", "x"), String.class).getStatusCodeValue());
			assertEquals(400, call(HttpMethod.DELETE, "/pais?idCountry=" + vendor, null, String.class).getStatusCodeValue());
			assertEquals(List.of(name + "v"), query("SELECT pais FROM paises WHERE id_pais = ?", vendor));
			assertEquals(true, call(HttpMethod.DELETE, "/pais?idCountry=" + id, null, Boolean.class).getBody());
		} finally {
			update("DELETE FROM paises WHERE id_pais IN (?, ?)", id, vendor);
		}
	}
}
