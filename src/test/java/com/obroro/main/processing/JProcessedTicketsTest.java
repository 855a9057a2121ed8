/*
 * Covers the three ticket tables through their REST endpoints: calculated tickets in bilhe,
 * exceptions in excecoes and stored tickets in bilhetes. Each test builds a fixture from
 * JProcessingTestBase with a 0.10 tariff, inserts rows straight into the database, and uses the
 * search and bulk endpoints. It then unlocks the licence, starts a reprocessing engine and polls
 * with awaitEmpty until the engine's rows change.
 */
package com.obroro.main.processing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Calculated tickets and their recalculation, exceptions and their reprocessing, stored tickets.
 */
class JProcessedTicketsTest extends JProcessingTestBase {

	/**
	 * A two-minute call to 33338888 on 2026-12-14 at 10:00 with cost 0; the parameters are the
	 * route, the site name and the site id, and the new id is returned.
	 */
	private static final String BILHE = "INSERT INTO bilhe (ramal, data, hora, tempoc, rota, linha, nrdisc, tipo, atrib, site, id_site, custo) "
			+ "VALUES ('8101', '2026-12-14', '2026-12-14 10:00', '1970-01-01 00:02:00', ?, '', '33338888', 'O', '', ?, ?, 0) RETURNING id_bilhe";

	/**
	 * Posts the filter to the search endpoint and reads only totalResults.
	 */
	private Object total(String path, Object filter) {
		return call(HttpMethod.POST, path + "/search?pageNumber=1&pageSize=10", filter, Map.class).getBody().get("totalResults");
	}

	@Test
	void calculatedTicketsAreSearchedUpdatedRecalculatedAndDeleted() throws Exception {
		int[] f = fixture("TPCALC", 0.10);
		int id = (Integer) query(BILHE, "TPCALC", "TPCALC", f[0]).get(0);
		query(BILHE, "TPCALC", "TPCALC", f[0]);
		Map<String, Object> site = Map.of("siteId", f[0]);
		assertEquals(2, total("/bilhetesCalculados", site));
		// The answer is the number of tickets changed.
		assertEquals(1, call(HttpMethod.POST, "/bilhetesCalculados/bulk-update", Map.of("ticketIds", List.of(id), "line", "TPL"), Integer.class).getBody());
		assertEquals(1, total("/bilhetesCalculados", Map.of("siteId", f[0], "stringColumns", List.of(Map.of("name", "line", "value", "TPL")))));
		// While the licence is locked the engine does not start.
		assertEquals(false, start("/bilhetesCalculados/reprocess/start?startDate=14/12/2026&finishDate=14/12/2026&id_site=" + f[0]).get("processing"));
		// Unlocked with the largest quantity, so the licensed amount never limits the run.
		unlock(Integer.MAX_VALUE);
		Map<?, ?> status = start("/bilhetesCalculados/reprocess/start?startDate=14/12/2026&finishDate=14/12/2026&id_site=" + f[0]);
		assertEquals(true, status.get("processing"));
		assertEquals(2, status.get("total"));
		// Waits until no ticket on the site still has cost 0.
		awaitEmpty("SELECT 1 FROM bilhe WHERE id_site = ? AND custo = 0", f[0]);
		// Two minutes at the 0.10 tariff give 0.20 for each ticket.
		assertEquals(List.of(0.2, 0.2), query("SELECT round(custo::numeric, 2)::float FROM bilhe WHERE id_site = ?", f[0]));
		assertEquals(1, call(HttpMethod.POST, "/bilhetesCalculados/bulk-delete", Map.of("ticketIds", List.of(id)), Integer.class).getBody());
		// Deletes the second ticket, taken to have the id right after the first insert.
		assertEquals(true, call(HttpMethod.DELETE, "/bilhetesCalculados?idTicket=" + (id + 1), null, Boolean.class).getBody());
		assertEquals(0, total("/bilhetesCalculados", site));
	}

	@Test
	void exceptionsAreReprocessedIntoBilheKeepingArgumentAndAccountCode() throws Exception {
		int[] f = fixture("TPEXCP", 0.10);
		String insert = "INSERT INTO excecoes (excecao, ramal, data, hora, tempoc, rota, linha, nrdisc, tipo, atrib, arg, cod_conta, id_central) "
				+ "VALUES ('Rota não encontrada', '8101', '2026-12-14', '2026-12-14 10:00', '1970-01-01 00:02:00', ?, '', ?, 'O', '', 'A1', 'C1', ?)";
		// 33338888 falls under prefix 083333 of the route's own locality, 34448888 under 083444 of
		// the B locality.
		update(insert, "TPX", "33338888", f[1]);
		update(insert, "TPX", "34448888", f[1]);
		Map<String, Object> central = Map.of("centralId", f[1]);
		assertEquals(2, total("/excecao", central));
		// Both exceptions are given the fixture's route, which they need to be rated.
		assertEquals(2, call(HttpMethod.POST, "/excecao/bulk-update", Map.of("filter", central, "route", "TPEXCP"), Integer.class).getBody());
		unlock(Integer.MAX_VALUE);
		assertEquals(2, start("/excecao/reprocess/start?startDate=14/12/2026&finishDate=14/12/2026&id_central=" + f[1]).get("total"));
		awaitEmpty("SELECT 1 FROM excecoes WHERE id_central = ? AND nrdisc = '33338888'", f[1]);
		// Waits until every exception of the central has processing state 2.
		awaitEmpty("SELECT 1 FROM excecoes WHERE id_central = ? AND situacao_processamento <> 2", f[1]);
		// cost > 0.19 picks the reprocessed 0.20 ticket; its arg and cod_conta came over from the
		// exception.
		assertEquals(List.of("A1 C1"), query("SELECT arg || ' ' || cod_conta FROM bilhe WHERE id_site = ? AND custo > 0.19", f[0]));
		// The call to the B locality stays an exception, because that area pair only has degree
		// D1.
		assertEquals(List.of("Degrau não encontrado: D1."), query("SELECT excecao FROM excecoes WHERE id_central = ?", f[1]));
		assertEquals(1, call(HttpMethod.POST, "/excecao/bulk-delete", Map.of("filter", central), Integer.class).getBody());
	}

	@Test
	void storedTicketsAreFilteredBySiteUpdatedAndTheirDuplicatesRemoved() throws Exception {
		int[] f = fixture("TPSTO", 0.10);
		int[] other = fixture("TPSTO2", 0.10);
		// Two identical tickets on this site's central and one on the other site's.
		for (int central : new int[] { f[1], f[1], other[1] })
			ticket(central, "TPSTO", "8101", "33338888", "2026-12-14", 60);
		Map<String, Object> site = Map.of("siteId", f[0]);
		assertEquals(2, total("/bilhetearmazenado", site));
		assertEquals(2, call(HttpMethod.POST, "/bilhetearmazenado/bulk-update", Map.of("filter", site, "line", "TPL"), Integer.class).getBody());
		assertEquals(List.of("TPL", "TPL"), query("SELECT linha FROM bilhetes WHERE id_central = ?", f[1]));
		// Removing duplicates leaves one of the two identical tickets; the other site's ticket is
		// untouched, as the last check shows.
		assertEquals(true, call(HttpMethod.DELETE, "/bilhetearmazenado/excluirDuplicados", null, Boolean.class).getBody());
		assertEquals(1, total("/bilhetearmazenado", site));
		assertEquals(1, call(HttpMethod.POST, "/bilhetearmazenado/bulk-delete", Map.of("filter", site), Integer.class).getBody());
		assertEquals(1, total("/bilhetearmazenado", Map.of("siteId", other[0])));
	}
}
