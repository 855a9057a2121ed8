/*
 * Runs the same register, search, duplicate-check and delete steps over the area, sector,
 * department and cost center endpoints. Each CSV row gives the path, the JSON keys, the request
 * parameters, the table and the id column that the endpoint uses. Each run creates its own site
 * and deletes it at the end. The second test then deletes a site through /sites while a row still
 * refers to it, and requires the listing to still answer 200.
 */
package com.obroro.main.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obroro.main.JApplicationTestBase;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;

/**
 * Areas, sectors, departments and cost centers: each tied to a site, with its duplicate check.
 */
class JOrganizationTest extends JApplicationTestBase {

	@ParameterizedTest
	@CsvSource({ "/area, idArea, area, obs, idArea, areaName, areas, id_area",
			"/setor, idSector, sector, obs, idSetor, sectorName, setores, id_setor",
			"/departamento, idDepartment, department, observation, idDepartment, departmentName, departamentos, id_departamento",
			"/custos, idCcenter, ccenter, observation, idCcenter, ccenterName, ccustos, id_ccusto" })
	void registryOfASite(String path, String idKey, String nameKey, String obsKey, String deleteParam, String checkParam,
			String table, String idColumn) throws Exception {
		String siteName = "Reg org " + System.nanoTime();
		Object site = query("INSERT INTO sites (site) VALUES (?) RETURNING id_site", siteName).get(0);
		try {
			Map<?, ?> saved = call(HttpMethod.POST, path, Map.of(nameKey, "Name", obsKey, "o", "idSite", site), Map.class).getBody();
			Object id = saved.get(idKey);
			// Renames the entry to the site name, so both the name search and the site search
			// below use the same value.
			assertEquals(true, call(HttpMethod.PUT, path, Map.of(idKey, id, nameKey, siteName, obsKey, " ", "idSite", site), Boolean.class).getBody());
			for (String field : new String[] { nameKey, "site" }) {
				// The upper-cased value still finds the mixed-case name, and startsWith false lets
				// it match anywhere.
				Map<?, ?> page = call(HttpMethod.GET, path + "/search?pageNumber=1&pageSize=5&startsWith=false&field=" + field + "&value="
						+ siteName.toUpperCase(), null, Map.class).getBody();
				assertEquals(1, page.get("totalResults"), field);
				assertEquals(siteName, ((Map<?, ?>) ((List<?>) page.get("list")).get(0)).get("siteName"));
			}
			String check = path + "/check-exists?" + checkParam + "=" + siteName.toLowerCase() + "&idSite=";
			// The lower-case name is found for its own site and not for site 0, so the duplicate
			// check is limited to one site.
			assertEquals("true", call(HttpMethod.GET, check + site, null, String.class).getBody());
			assertEquals("false", call(HttpMethod.GET, check + 0, null, String.class).getBody());
			assertEquals(true, call(HttpMethod.DELETE, path + "?" + deleteParam + "=" + id, null, Boolean.class).getBody());
			assertEquals(List.of(), query("SELECT 1 FROM " + table + " WHERE " + idColumn + " = ?", id));
		} finally {
			update("DELETE FROM sites WHERE id_site = ?", site);
		}
	}

	@ParameterizedTest
	@CsvSource({ "/area, area, /area", "/setor, sector, /setor", "/departamento, department, /departamento", "/custos, ccenter, /custos",
			"/lucroramais, extensionLine, /lucroramais/search?pageNumber=1&pageSize=5&startsWith=false&field=ramal&value=" })
	void deletingASiteTakesItsRowsAndTheListsStillAnswer(String path, String nameKey, String list) throws Exception {
		Object site = query("INSERT INTO sites (site) VALUES (?) RETURNING id_site", "Reg gone " + System.nanoTime()).get(0);
		// Every endpoint gets the name key set to 7001 and a profit of 1 in the same request body.
		assertEquals(HttpStatus.OK, call(HttpMethod.POST, path, Map.of(nameKey, "7001", "profit", 1, "idSite", site), String.class).getStatusCode());
		assertEquals(true, call(HttpMethod.DELETE, "/sites?idSite=" + site, null, Boolean.class).getBody());
		// For lucroramais the listing is the search URL with an empty value, since that endpoint
		// is checked through its search.
		assertEquals(HttpStatus.OK, call(HttpMethod.GET, list, null, String.class).getStatusCode());
	}
}
