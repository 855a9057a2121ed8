/*
 * Checks the flat plan report, which shares a flat carrier's value of 200.0 over the seconds of
 * its counted tickets. Before each test the carrier is created through POST /carrier and its id is
 * read back. Six tickets are then written straight into bilhe, and after each test they are
 * deleted together with the carrier. The tests post period and filter JSON to /flatplan and
 * /flatplan/csv as different users and compare the consolidated rows with fixed expected strings.
 */
package com.obroro.main.carrier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.obroro.main.JApplicationTestBase;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;

/**
 * Flat plan: apportionment of a flat carrier's value over its charged tickets, per extension or tag.
 */
class JFlatPlanTest extends JApplicationTestBase {

	/**
	 * Dates use the day/month/year form, and March 2026 covers the 2026-03-05 timestamp given to
	 * every inserted ticket.
	 */
	private static final String PERIOD = "\"initialDate\":\"01/03/2026\",\"finalDate\":\"31/03/2026\"";

	/**
	 * The nanoTime suffix keeps the carrier name unique across runs, so the id lookup by name
	 * finds only this carrier.
	 */
	private final String name = "TCF-" + System.nanoTime();

	private int id;

	@BeforeEach
	void flatCarrierWithTickets() throws Exception {
		String flat = "\"flatPlan\":true,\"flatValue\":200.0,\"flatClosingDay\":10,";
		// The flat fields are passed into the carrier JSON, and the endpoint answers true on
		// success.
		assertEquals(true, call(HttpMethod.POST, "/carrier", JCarrierTest.wholeCarrier(name, null, 0.1, flat, ""), Boolean.class).getBody());
		id = (Integer) query("SELECT id_operadora FROM operadoras WHERE operadora = ?", name).get(0);
		// 2010 (tag vendas) 180 s on RTA, 2011 (financeiro) 100 s and 2012 (no tag) 120 s on RTB; a
		// service transfer and an incoming call do not count.
		Object[][] tickets = { { "2010", 60, "RTA", "vendas", null, "O" }, { "2010", 120, "RTA", "vendas", null, "O" },
				{ "2011", 100, "RTB", "financeiro", null, "O" }, { "2012", 120, "RTB", null, null, "O" },
				{ "2010", 999, "RTB", "vendas", "servi", "O" }, { "2010", 999, "RTB", "vendas", null, "I" } };
		// Of the six tickets, only the four originated ones without a transfer count: 2010 has
		// 60+120=180 s, 2011 has 100 s and 2012 has 120 s, which makes 400 s in all.
		for (Object[] t : tickets) {
			update("INSERT INTO bilhe (ramal, data, seglig, rotaoperadora, tags_ramal, transf, tipo, id_operadora) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
					t[0], Timestamp.valueOf("2026-03-05 10:00:00"), t[1], t[2], t[3], t[4], t[5], id);
		}
	}

	@AfterEach
	void removeCarrierAndTickets() throws Exception {
		// Tickets are deleted before the carrier, since they point at it through id_operadora.
		update("DELETE FROM bilhe WHERE id_operadora = ?", id);
		call(HttpMethod.DELETE, "/carrier?idCarrier=" + id, null, String.class);
	}

	/**
	 * Each consolidation becomes the string "info carrier totalSec percentage relativeCost", so a
	 * whole report compares as a sorted list, for example "2010 RTA 180 45.0 90.0".
	 */
	static List<String> rows(JsonNode report) {
		List<String> rows = new ArrayList<>();
		for (JsonNode c : report.get("consolidations")) {
			rows.add(c.get("consolidateInfo").asText() + " " + c.get("carrier").asText() + " " + c.get("totalSec") + " "
					+ c.get("percentage").asDouble() + " " + c.get("relativeCost").asDouble());
		}
		return rows;
	}

	JsonNode report(String user, String filter) {
		// The period and the caller's filter are joined into one JSON object, and a status other
		// than OK fails the test at this point.
		var response = callAs(user, HttpMethod.POST, "/flatplan?idCarrier=" + id, "{" + PERIOD + "," + filter + "}", JsonNode.class);
		assertEquals(HttpStatus.OK, response.getStatusCode());
		return response.getBody();
	}

	@Test
	void apportionsTheFlatValueOverTheCarriersWholeTime() {
		assertTrue(call(HttpMethod.GET, "/flatplan/carriers", null, String.class).getBody().contains("\"carrier\":\"" + name + "\""));

		JsonNode report = report("manager", "\"reportType\":0,\"columns\":[\"ramal\",\"seglig\"]");
		// Each row's share is its seconds over 400 and its cost is that share of 200, so 180/400
		// gives 45% and 90.0, 100/400 gives 25% and 50.0, and 120/400 gives 30% and 60.0.
		assertEquals(List.of("2010 RTA 180 45.0 90.0", "2011 RTB 100 25.0 50.0", "2012 RTB 120 30.0 60.0"), rows(report).stream().sorted().toList());
		// There are four details, one for each counted ticket.
		assertEquals(4, report.get("details").size());

		String csv = call(HttpMethod.POST, "/flatplan/csv?idCarrier=" + id, "{" + PERIOD + ",\"reportType\":0}", String.class).getBody();
		// The CSV uses semicolons and decimal commas, and this line holds 2010's 180 s, its cost
		// of 90,0 and its two ticket durations of 60 and 120.
		assertTrue(csv.contains("\n2010;180;90,0;60;120;2;RTA;45,0;90,0\n"), csv);

		report = report("manager", "\"reportType\":1,\"columns\":[\"ramal\"],\"tagsExtension\":[\"vendas\"]");
		// When grouped by the tag vendas, extension 2010 keeps its 180 s, while 2011 and 2012 are
		// pooled: 220/400 gives 55% and 110.0.
		assertEquals(List.of("demais/sem tag RTB 220 55.0 110.0", "vendas RTA 180 45.0 90.0"), rows(report).stream().sorted().toList());
	}

	@Test
	void rolesDecideWhatAUserSees() {
		// supervisor (ROLE_ADVANCED, tag vendas) sees the extensions of the vendas users, the rest as "demais".
		assertEquals(List.of("2010 RTA 180 45.0 90.0", "demais RTB 220 55.0 110.0"),
				rows(report("supervisor", "\"reportType\":0,\"columns\":[\"ramal\"]")).stream().sorted().toList());
		// lider (ROLE_ADVANCED, tags financeiro and vendas) asks for financeiro alone: the CSV keeps to it, as the report does.
		String csv = callAs("lider", HttpMethod.POST, "/flatplan/csv?idCarrier=" + id, "{" + PERIOD + ",\"reportType\":0,\"tagsExtension\":[\"financeiro\"]}", String.class).getBody();
		// The check passes only if 2011 is present and 2010 is absent.
		assertTrue(csv.contains("\n2011;100;") && !csv.contains("\n2010;"), csv);
		// All three of these users are refused on both the report and the CSV endpoint.
		for (String user : List.of("joao", "ana", "admin")) {
			assertEquals(HttpStatus.FORBIDDEN, callAs(user, HttpMethod.POST, "/flatplan?idCarrier=" + id, "{" + PERIOD + ",\"reportType\":0}", String.class).getStatusCode());
			assertEquals(HttpStatus.FORBIDDEN, callAs(user, HttpMethod.POST, "/flatplan/csv?idCarrier=" + id, "{" + PERIOD + ",\"reportType\":0}", String.class).getStatusCode());
		}
	}
}
