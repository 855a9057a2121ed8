/*
 * Runs single calls through /simulation and checks what the calculation chain rates: the day type
 * of the date, the cut-out of dialed numbers, service numbers with their subscriber, and the
 * exception tariff. Each test builds its own rates with fixture. It only gets rated output after
 * unlock, because a locked simulation answers with the licence failure reason. The phonebook is
 * started once on port 19080 from a contacts file in the temp directory, and iphost.url points the
 * application at it. Rows and settings a test adds are taken back in finally, so later tests rate
 * the same calls.
 */
package com.obroro.main.processing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.obroro.stubs.JPhonebookStandIn;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.TestPropertySource;

/**
 * Simulates single calls through the calculation chain: day type, cut-out, service numbers with their
 * subscriber (from the phonebook replacement) and the exception tariff.
 */
@TestPropertySource(properties = "iphost.url=http://127.0.0.1:19080")
class JSimulationTest extends JProcessingTestBase {

	@TempDir
	static Path dir;

	private static HttpServer phonebook;

	@BeforeAll
	static void startPhonebook() throws Exception {
		// The one contact carries 08001234567, the service number that the service test dials and
		// expects to see named Free Line.
		phonebook = JPhonebookStandIn.start(19080, Files.writeString(dir.resolve("contacts.json"),
				"[{\"firstName\": \"Free\", \"lastName\": \"Line\", \"phones\": [\"08001234567\"], \"tags\": \"S\"}]"));
	}

	@AfterAll
	static void stopPhonebook() {
		phonebook.stop(0);
	}

	/**
	 * f is the fixture array: index 0 is the site and index 3 the route. Timestamp.valueOf reads
	 * the day as local midnight, and hour adds 36000000 ms, which is 10:00 that day. Duration goes
	 * in milliseconds, so 120 seconds is sent as 120000.
	 */
	private Map<?, ?> simulate(int[] f, String number, String day, int seconds) {
		long date = Timestamp.valueOf(day + " 00:00:00").getTime();
		Map<String, Object> request = Map.of("phoneNumber", number, "idRoute", f[3], "idSite", f[0], "date", date, "hour", date + 36000000L,
				"duration", seconds * 1000L);
		return (Map<?, ?>) call(HttpMethod.POST, "/simulation", request, Map.class).getBody().get("simulationOutput");
	}

	private static String money(Map<?, ?> output) {
		// The formatted amount may hold a non-breaking space after R$. It is turned into a plain
		// space so the asserts can compare with strings like R$ 0,20.
		return ((String) output.get("calculatedProfitValue")).replace('\u00a0', ' ');
	}

	@Test
	void simulationIsRefusedWhileLockedAndRatesTheDayTypeOfTheDate() throws Exception {
		int[] f = fixture("TPSIM", 0.10);
		Map<?, ?> refused = simulate(f, "33338888", "2026-12-14", 120);
		assertEquals(true, refused.get("withError"));
		assertEquals(licence.getLicenseStatus().getFailureReason(), refused.get("errorMessage"));
		// An extension limit of Integer.MAX_VALUE lifts the lock whatever the extension count is.
		unlock(Integer.MAX_VALUE);
		Map<?, ?> weekday = simulate(f, "33338888", "2026-12-14", 120);
		// Fixture rate 0.10 over 120 seconds: 2 minutes times 0.10 gives 0,20.
		assertEquals("R$ 0,20", money(weekday));
		assertEquals("LOCAL", weekday.get("degrau"));
		assertEquals("0,00% 0,00%", weekday.get("taxValue") + " " + weekday.get("profitValue"));
		assertEquals("DIA ÚTIL", weekday.get("dayType"));
		// 2026-12-19 is a Saturday and 2026-12-20 a Sunday. The Wednesday 2026-12-16 only becomes
		// DOMINGO/FERIADO once it is stored as a holiday.
		assertEquals("SÁBADO", simulate(f, "33338888", "2026-12-19", 120).get("dayType"));
		assertEquals("DOMINGO/FERIADO", simulate(f, "33338888", "2026-12-20", 120).get("dayType"));
		update("INSERT INTO feriados (feriado, data, tipo) VALUES ('TPSIM', '2026-12-16', 1)");
		try {
			assertEquals("DOMINGO/FERIADO", simulate(f, "33338888", "2026-12-16", 120).get("dayType"));
		} finally {
			update("DELETE FROM feriados WHERE feriado = 'TPSIM'");
		}
	}

	@Test
	void theCutOutDropsTheCountryCodeAndTakesTheAreaCode() throws Exception {
		int[] f = fixture("TPCUT", 0.10);
		// A tariff of the region whose type has no hours in the timetable does not replace the normal value.
		int withoutHours = (Integer) query("INSERT INTO tarifas (valor, tipo, tarifaatual, degrau, tarifa_conexao) VALUES (0.99, 0, 1, 'LOCAL', 0) RETURNING id_tarifa").get(0);
		// Links the 0.99 tariff to every region of the fixture carrier f[2], so the call's region
		// has it on offer; the asserted 0,10 shows it is passed over.
		update("INSERT INTO tarifasregioes (id_regiao, id_tarifa) SELECT id_regiao, ? FROM regioes WHERE id_operadora = ?", withoutHours, f[2]);
		unlock(Integer.MAX_VALUE);
		// The country code 55 with or without the plus sign, and the bare national form, must all
		// cut to the same local number.
		for (String number : new String[] { "+550833338888", "550833338888", "0833338888" }) {
			Map<?, ?> output = simulate(f, number, "2026-12-14", 60);
			assertEquals("LOCAL", output.get("degrau"), number);
			assertEquals("R$ 0,10", money(output), number);
		}
		assertEquals("Degrau não encontrado: D1.", simulate(f, "34448888", "2026-12-14", 60).get("errorMessage"));
	}

	@Test
	void aServiceNumberIsRatedByItsTaxAndItsSubscriberSearchedAsDialed() throws Exception {
		int[] f = fixture("TPSRV", 0.10);
		update("INSERT INTO proc_discagens (mascara, atribuicao, regua_discagem, id_rota) VALUES ('0800???????', '???????????', 'PPPPSSSSSSS', ?)", f[3]);
		update("INSERT INTO numerosservicos (numero, identificacao, tarifaterminalfixo, tarifaterminalmovel, variavel, todas_operadoras) VALUES ('08001234567', 'TPSRV', 0.5, 0.9, 0, true)");
		unlock(Integer.MAX_VALUE);
		try {
			// The charge is the 0.5 of tarifaterminalfixo, not the 0.9 of tarifaterminalmovel.
			Map<?, ?> output = simulate(f, "08001234567", "2026-12-14", 60);
			assertEquals("R$ 0,50", money(output));
			assertEquals("SERVIÇO", output.get("degrau"));
			// The subscriber is found by the number as dialed. A number with no matching contact
			// leaves the field null.
			assertEquals("Free Line", output.get("subscriber"));
			assertNull(simulate(f, "33338888", "2026-12-14", 60).get("subscriber"));
			// A variable service number is charged by the started minutes of the whole call, also past an hour.
			update("INSERT INTO numerosservicos (numero, identificacao, tarifaterminalfixo, tarifaterminalmovel, variavel, todas_operadoras) VALUES ('08007654321', 'TPSRV', 0.5, 0.9, 1, true)");
			// 3735 seconds are 62 minutes and 15 seconds, so 63 started minutes at 0.5 give 31,50.
			assertEquals("R$ 31,50", money(simulate(f, "08007654321", "2026-12-14", 3735)));
		} finally {
			update("DELETE FROM numerosservicos WHERE identificacao = 'TPSRV'");
		}
	}

	@Test
	void anUnratedCallTakesTheExceptionTariffFromItsDurationThreshold() throws Exception {
		int[] f = fixture("TPEXC", 0.10);
		unlock(Integer.MAX_VALUE);
		call(HttpMethod.POST, "/tariff-service/exception", Map.of("shouldTariff", true, "duration", 3, "value", 0.5), Map.class);
		try {
			// 35558888 gets no normal rating, so at 60 seconds it takes the exception value 0.5
			// and the exception label as its destination locality. At 59 seconds it stays below
			// the threshold and ends with an error.
			Map<?, ?> rated = simulate(f, "35558888", "2026-12-14", 60);
			assertEquals(false, rated.get("withError"));
			assertEquals("TARIFAR EXCEÇÕES - CALCULAR BILHETE EM EXCEÇÃO", rated.get("destinationLocality"));
			assertEquals("R$ 0,50", money(rated));
			assertEquals(true, simulate(f, "35558888", "2026-12-14", 59).get("withError"));
		} finally {
			call(HttpMethod.POST, "/tariff-service/exception", Map.of("shouldTariff", false, "duration", 1, "value", 0), Map.class);
		}
	}
}
