/*
 * Drives received tickets through the processing engine and checks where they land. Rated tickets
 * go to bilhe with their cost, unrated ones go to excecoes with the reason, and tickets past the
 * licence limit are kept out. The engine refuses to start while the licence is locked. Each test
 * waits until bilhetes holds no ticket of its central before it reads results, so every ticket has
 * been taken.
 */
package com.obroro.main.processing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.main.service.JReceivedTicketService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/**
 * Rates received tickets through the engine and the calculation chain, behind the licence check.
 */
class JTicketProcessingTest extends JProcessingTestBase {

	@Autowired
	private JReceivedTicketService receivedTicketService;

	@Test
	void engineRatesTicketsIntoBilheAndUnratedIntoExcecoes() throws Exception {
		// Before unlock, /control/start reports processing as false; after unlock the same call
		// reports true.
		assertEquals(false, start("/control/start").get("processing"));
		int[] f = fixture("TPRATE", 0.10);
		ticket(f[1], "TPRATE", "8101", "33338888", "2026-12-14", 120);
		ticket(f[1], "TPRATE", "8101", "34448888", "2026-12-14", 120);
		unlock(Integer.MAX_VALUE);
		assertEquals(true, start("/control/start").get("processing"));
		awaitEmpty("SELECT 1 FROM bilhetes WHERE id_central = ?", f[1]);
		List<Object> cost = query("SELECT custo FROM bilhe WHERE id_site = ? AND nrdisc = '33338888' AND degrau = 'LOCAL'", f[0]);
		assertEquals(1, cost.size());
		assertEquals(0.2, (Double) cost.get(0), 1e-6);
		// The ticket to 34448888 is not priced and leaves only the step-not-found reason in
		// excecoes.
		assertEquals(List.of("Degrau não encontrado: D1."), query("SELECT excecao FROM excecoes WHERE id_central = ?", f[1]));
	}

	@Test
	void aBatchClaimsNoMoreTicketsThanItsSize() throws Exception {
		int[] f = fixture("TPBATCH", 0.10);
		for (int i = 0; i < 3; i++)
			ticket(f[1], "TPBATCH", "8101", "33338888", "2026-12-14", 60);
		// Counts the tickets already claimed, state 1, so the check below holds even when other
		// tests left claims behind. A batch of size 1 must raise that count by exactly one.
		long claimed = (Long) query("SELECT count(*) FROM bilhetes WHERE situacao_processamento = 1").get(0);
		receivedTicketService.getReceivedTicketsForProcessing(1);
		assertEquals(claimed + 1, query("SELECT count(*) FROM bilhetes WHERE situacao_processamento = 1").get(0));
		assertTrue((Long) query("SELECT count(*) FROM bilhetes WHERE id_central = ? AND situacao_processamento IS NULL", f[1]).get(0) >= 2);
		// Called with false once the checks are done, ahead of the tests that follow.
		receivedTicketService.setTicketProcessingSituation(false);
	}

	@Test
	void licencesAreCountedOncePerExtensionAndTheProfitOfTheExtensionIsApplied() throws Exception {
		int[] f = fixture("TPLIC", 0.10);
		update("INSERT INTO lucroramais (ramal, lucro, id_site) VALUES ('8101', 10, ?)", f[0]);
		for (String extension : new String[] { "8101", "8101", "8102" })
			ticket(f[1], "TPLIC", extension, "33338888", "2026-12-14", 60);
		// Leaves room for exactly one more extension. Authorizing 8101 here takes that room, so
		// both 8101 tickets are rated and the 8102 ticket ends as an exceeded-extensions
		// exception.
		unlock(licence.getTotalUsedExtensions() + 1);
		assertTrue(licence.checkLicensesManager("8101", f[0], null).isAuthorized());
		start("/control/start");
		awaitEmpty("SELECT 1 FROM bilhetes WHERE id_central = ?", f[1]);
		assertEquals(List.of("8101"), query("SELECT ramal FROM gestao WHERE id_site = ?", f[0]));
		assertEquals(1, call(HttpMethod.GET, "/license/used-licenses/" + f[0], null, Integer.class).getBody());
		assertEquals(0, call(HttpMethod.GET, "/license/used-licenses/" + (f[0] + 1000000), null, Integer.class).getBody());
		List<Object> costs = query("SELECT custo FROM bilhe WHERE id_site = ?", f[0]);
		assertEquals(2, costs.size());
		// The base cost is 0.10 for 60 seconds, and the 10 percent profit of extension 8101 brings
		// it to 0.11.
		assertEquals(0.11, (Double) costs.get(0), 1e-6);
		assertEquals(List.of("8102"), query("SELECT ramal FROM excecoes WHERE id_central = ? AND excecao LIKE 'Número de ramais excedidos%'", f[1]));
	}
}
