/*
 * Tests the route endpoints and the dialing-mask endpoints against the database. Each test gets a
 * fresh site and carrier row, inserted by SQL before it runs. The tests drive the HTTP API through
 * call and check the stored rows with query. Teardown then deletes masks, routes, the site and the
 * carrier, in that order, so no row a test made outlives it.
 */
package com.obroro.main.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.obroro.main.JApplicationTestBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Routes of a site, the dialing masks of a route and the mask test.
 */
class JRouteTest extends JApplicationTestBase {

	/**
	 * The nanoTime suffix keeps this instance's site and carrier names apart from rows left by
	 * other tests or earlier runs.
	 */
	private final String name = "ROUTE B" + System.nanoTime();
	private Object idSite;
	private Object idCarrier;

	@BeforeEach
	void createSiteAndCarrier() throws Exception {
		idSite = query("INSERT INTO sites (site) VALUES (?) RETURNING id_site", name).get(0);
		idCarrier = query("INSERT INTO operadoras (operadora, codigo, tipo) VALUES (?, '21', 0) RETURNING id_operadora", name).get(0);
	}

	@AfterEach
	void cleanUp() throws Exception {
		// Masks belong to routes and routes belong to the site, so each level is deleted before
		// the rows it points to. The subquery also catches routes that the API created.
		update("DELETE FROM proc_discagens WHERE id_rota IN (SELECT id_rota FROM rotas WHERE id_site = ?)", idSite);
		update("DELETE FROM rotas WHERE id_site = ?", idSite);
		update("DELETE FROM sites WHERE id_site = ?", idSite);
		update("DELETE FROM operadoras WHERE id_operadora = ?", idCarrier);
	}

	private List<Object> masks(Object idRoute) throws Exception {
		return query("SELECT mascara FROM proc_discagens WHERE id_rota = ?", idRoute);
	}

	@Test
	void routeKeepsItsInterconnectionAndGetsTheMasksOfItsCarrierType() throws Exception {
		// A mutable copy is needed because the same map is changed with putAll later and sent
		// again as the update body.
		Map<String, Object> route = new HashMap<>(Map.of("idSite", idSite, "route", "R1", "idCarrier", idCarrier,
				"keepRouteCarrier", 0, "interconnection", true));
		Object idRoute = call(HttpMethod.POST, "/routes", route, Map.class).getBody().get("idRoute");
		assertEquals(true, query("SELECT interligacao FROM rotas WHERE id_rota = ?", idRoute).get(0));
		// Creating the route is expected to add 19 mask rows. The same count after the update
		// shows that an update neither drops nor duplicates them.
		assertEquals(19, masks(idRoute).size());

		route.putAll(Map.of("idRoute", idRoute, "route", "R2", "interconnection", false));
		assertEquals(true, call(HttpMethod.PUT, "/routes", route, Boolean.class).getBody());
		assertEquals(19, masks(idRoute).size());
		// The site is fresh and has only one route, so the first listed entry is the one just
		// renamed.
		Map<?, ?> listed = (Map<?, ?>) call(HttpMethod.GET, "/routes/routesBySite?idSite=" + idSite, null, List.class).getBody().get(0);
		assertEquals("R2", listed.get("route"));
		assertEquals(false, listed.get("interconnection"));
		assertEquals(name, ((Map<?, ?>) listed.get("carrier")).get("carrier"));

		assertEquals(true, call(HttpMethod.DELETE, "/routes?idRoute=" + idRoute, null, Boolean.class).getBody());
		assertEquals(List.of(), query("SELECT id_rota FROM rotas WHERE id_rota = ?", idRoute));
	}

	@Test
	void dialingMasksOfARouteAndTheMaskTest() throws Exception {
		// The route is inserted directly and has no carrier, so it starts with no masks and the
		// first apply-mask call is expected not to cut.
		Object idRoute = query("INSERT INTO rotas (rota, id_site) VALUES ('R3', ?) RETURNING id_rota", idSite).get(0);
		Map<String, Object> test = Map.of("idRoute", idRoute, "number", "771234");
		assertFalse((Boolean) call(HttpMethod.POST, "/dialing-processing/apply-mask", test, Map.class).getBody().get("cutted"));

		// Worked case: 771234 begins with mask 77 and fits rule NNSSSS. The expected cut is
		// 0771234, and the suffix is 1234, the digits under SSSS.
		Map<String, Object> mask = new HashMap<>(Map.of("mask", "77", "allocation", "(0)?", "dialRuler", "NNSSSS", "example", "771234", "idRoute", idRoute));
		assertEquals(true, call(HttpMethod.POST, "/dialing-processing", mask, Boolean.class).getBody());
		List<?> listed = call(HttpMethod.GET, "/dialing-processing?idRoute=" + idRoute, null, List.class).getBody();
		Object id = ((Map<?, ?>) listed.get(0)).get("id");
		Map<?, ?> cut = call(HttpMethod.POST, "/dialing-processing/apply-mask", test, Map.class).getBody();
		assertEquals(List.of(true, "0771234", "1234", true), List.of(cut.get("cutted"), cut.get("numberCutted"), cut.get("sufix"), cut.get("callToTariff")));

		// Sending the saved id with a new mask edits that row in place, so afterwards the route
		// holds only 78.
		mask.putAll(Map.of("id", id, "mask", "78"));
		call(HttpMethod.POST, "/dialing-processing", mask, Boolean.class);
		assertEquals(List.of("78"), masks(idRoute));
		assertEquals(true, call(HttpMethod.DELETE, "/dialing-processing?id=" + id, null, Boolean.class).getBody());
		assertEquals(List.of(), masks(idRoute));
	}
}
