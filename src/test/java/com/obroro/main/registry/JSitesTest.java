/*
 * Tests the site endpoints: create and update with routes, name check, lookups, search by central,
 * reset and delete. The first test builds a site through the API and deletes it through the API as
 * well, so its final checks show what delete cascades to. The second test uses fixed ids with
 * crossed site and central numbers. It checks that reset and delete act on central rows of the
 * site's own central, and that a central held in the scheduler blocks the delete.
 */
package com.obroro.main.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.main.JApplicationTestBase;
import com.obroro.main.scheduler.JSchedulerComponent;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Sites with their routes, site reset and site delete.
 */
class JSitesTest extends JApplicationTestBase {

	/**
	 * The scheduler's private centralConfigs map is reached by reflection to make a central look
	 * scheduled.
	 */
	@Autowired
	private JSchedulerComponent scheduler;

	@Test
	void siteJobKeepsNewRoutesAndFindsSitesByCentral() throws Exception {
		// The insert returns no id, so the highest id with this name is taken as the carrier just
		// created.
		update("INSERT INTO operadoras (operadora, tipo) VALUES ('Reg carrier', 1)");
		Object carrier = query("SELECT max(id_operadora) FROM operadoras WHERE operadora = 'Reg carrier'").get(0);
		String name = "Reg site " + System.nanoTime();
		Map<?, ?> site = call(HttpMethod.POST, "/sites", Map.of("site", name, "ddd", "11",
				"routes", List.of(Map.of("route", "R1", "idCarrier", carrier))), Map.class).getBody();
		Integer id = (Integer) site.get("idSite");
		// Holds the id of route R1 now. The update replaces R1, so R2's id is added later, and
		// both are needed to delete mask rows in the finally block.
		List<Object> routes = query("SELECT id_rota FROM rotas WHERE id_site = ?", id);
		try {
			assertEquals(List.of("R1"), query("SELECT rota FROM rotas WHERE id_site = ?", id));
			// Map.of rejects null values, so a HashMap is used to send idRoute as null for a new
			// route.
			Map<String, Object> route = new java.util.HashMap<>(Map.of("route", "R2", "idCarrier", carrier));
			route.put("idRoute", null);
			assertEquals(true, call(HttpMethod.PUT, "/sites", Map.of("idSite", id, "site", name, "routes", List.of(route)), Boolean.class).getBody());
			// The update sends the complete route list, and R1 is not in it, so only R2 is
			// expected to remain.
			assertEquals(List.of("R2"), query("SELECT rota FROM rotas WHERE id_site = ?", id));
			routes.addAll(query("SELECT id_rota FROM rotas WHERE id_site = ?", id));

			// The name is sent in upper case after a leading space. The expected true means
			// check-name still matches it.
			assertEquals(true, call(HttpMethod.GET, "/sites/check-name?site= " + name.toUpperCase(), null, Boolean.class).getBody());
			assertEquals(name, call(HttpMethod.GET, "/sites/search-id?idSite=" + id, null, Map.class).getBody().get("site"));
			// The site appears in sites-central before it has any central, and it appears in
			// reprocess only after a central row is inserted.
			assertTrue(call(HttpMethod.GET, "/sites/sites-central", null, String.class).getBody().contains(name));
			update("INSERT INTO centrais (central, id_site) VALUES (?, ?)", name + " central", id);
			assertTrue(call(HttpMethod.GET, "/sites/reprocess", null, String.class).getBody().contains(name));
			Map<?, ?> page = call(HttpMethod.GET, "/sites/search?pageNumber=1&pageSize=5&startsWith=true&field=central&value=" + name,
					null, Map.class).getBody();
			// Searching on field central finds the site through its central's name.
			assertEquals(1, page.get("totalResults"));
			// An unknown search field is expected to be rejected with status 400.
			assertEquals(400, call(HttpMethod.GET, "/sites/search?pageNumber=1&pageSize=5&startsWith=true&field=nope&value=x", null, String.class).getStatusCodeValue());
		} finally {
			// Deleting through the API means the checks after the finally block test the delete's
			// own cascade to centrais and rotas. Mask rows are removed separately.
			call(HttpMethod.DELETE, "/sites?idSite=" + id, null, Boolean.class);
			for (Object route : routes) {
				update("DELETE FROM proc_discagens WHERE id_rota = ?", route);
			}
			update("DELETE FROM operadoras WHERE id_operadora = ?", carrier);
		}
		assertEquals(List.of(), query("SELECT id_site FROM sites WHERE id_site = ?", id));
		assertEquals(List.of(), query("SELECT id_central FROM centrais WHERE id_site = ?", id));
		assertEquals(List.of(), query("SELECT id_rota FROM rotas WHERE id_site = ?", id));
	}

	/** The central of site 990701 has id 990703; the central with id 990701 belongs to site 990702. */
	@Test
	void resetAndDeleteTouchOnlyTheSitesOwnCentral() throws Exception {
		// Site 990701 owns central 990703, while central 990701 belongs to site 990702. The
		// assertions can therefore tell the site's central apart from the central that shares its
		// number.
		update("INSERT INTO sites (id_site, site) VALUES (990701, 'Reg one'), (990702, 'Reg two')");
		update("INSERT INTO centrais (id_central, central, id_site) VALUES (990701, 'Reg c2', 990702), (990703, 'Reg c1', 990701)");
		String[] tables = { "bilhetes", "rejeitados", "excecoes" };
		for (String table : tables) {
			update("INSERT INTO " + table + " (id_central) VALUES (990701), (990703)");
		}
		update("INSERT INTO bilhe (id_site) VALUES (990701), (990702)");
		try {
			// Site 0 is expected to be refused with status 400.
			assertEquals(400, call(HttpMethod.POST, "/sites/reset?site=0", null, String.class).getStatusCodeValue());
			assertEquals("true", call(HttpMethod.POST, "/sites/reset?site=990701", null, String.class).getBody());
			for (String table : tables) {
				// Reset removes the rows of central 990703 from each table. Only the row of
				// central 990701, owned by the other site, survives.
				assertEquals(List.of(990701), query("SELECT id_central FROM " + table + " WHERE id_central IN (990701, 990703)"));
			}
			// bilhe rows are keyed by site, so only the row of site 990702 should remain.
			assertEquals(List.of(990702), query("SELECT id_site FROM bilhe WHERE id_site IN (990701, 990702)"));
			// Reset clears ticket rows but keeps both centrals.
			assertEquals(2, query("SELECT id_central FROM centrais WHERE id_central IN (990701, 990703)").size());

			// The map is keyed by central id. Adding 990703 makes the site's central look
			// scheduled, and the delete is then expected to return 412. The finally block removes
			// the entry so the next delete and other tests see the map unchanged.
			Map<Integer, Object> scheduled = (Map<Integer, Object>) ReflectionTestUtils.getField(scheduler, "centralConfigs");
			scheduled.put(990703, null);
			try {
				assertEquals(412, call(HttpMethod.DELETE, "/sites?idSite=990701", null, String.class).getStatusCodeValue());
			} finally {
				scheduled.remove(990703);
			}
			assertEquals(true, call(HttpMethod.DELETE, "/sites?idSite=990701", null, Boolean.class).getBody());
			// The delete removed the site's own central 990703 and site 990701. Central 990701 and
			// site 990702 remain.
			assertEquals(List.of(990701), query("SELECT id_central FROM centrais WHERE id_central IN (990701, 990703)"));
			assertEquals(List.of(990702), query("SELECT id_site FROM sites WHERE id_site IN (990701, 990702)"));
		} finally {
			// Fixed ids would clash on the next run, so every row they made is deleted whatever
			// the outcome.
			for (String table : tables) {
				update("DELETE FROM " + table + " WHERE id_central IN (990701, 990703)");
			}
			update("DELETE FROM bilhe WHERE id_site IN (990701, 990702)");
			update("DELETE FROM centrais WHERE id_central IN (990701, 990703)");
			update("DELETE FROM sites WHERE id_site IN (990701, 990702)");
		}
	}
}
