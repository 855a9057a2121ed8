/*
 * Base class for the processing tests. fixture inserts, under a tag, everything a ticket needs to
 * be rated and records that tag. ticket adds a received ticket, and unlock opens the licence with
 * a given quantity. After each test, lockAndClean stops the three engines, locks the licence,
 * resets the quantity and runs every CLEAN statement once for each recorded tag. Tests call
 * fixture before inserting tickets and unlock before starting an engine.
 */
package com.obroro.main.processing;

import com.obroro.main.JApplicationTestBase;
import com.obroro.main.license.JLicenseManagerComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Registries a ticket needs to be rated (site, central, extension, fixed carrier with a local tariff on
 * every day type, route with a dialing mask, localities and prefix), made under a tag and removed after
 * each test; the licence status is set by the test and locked again after it.
 */
abstract class JProcessingTestBase extends JApplicationTestBase {

	/**
	 * Rows that refer to others are deleted first: tickets and exceptions before centrals, hours
	 * and tariffs before regions and carriers, dialing procedures before routes, centrals before
	 * sites. Each statement takes the tag as its only parameter; LIKE ? || '%' also reaches the B
	 * locality and the areas tag+"A" and tag+"BA".
	 */
	private static final String[] CLEAN = { "DELETE FROM bilhe WHERE site = ?",
			"DELETE FROM excecoes WHERE id_central IN (SELECT id_central FROM centrais WHERE central = ?)",
			"DELETE FROM bilhetes WHERE id_central IN (SELECT id_central FROM centrais WHERE central = ?)",
			"DELETE FROM gestao WHERE id_site IN (SELECT id_site FROM sites WHERE site = ?)",
			"DELETE FROM ramais WHERE id_site IN (SELECT id_site FROM sites WHERE site = ?)",
			"DELETE FROM lucroramais WHERE id_site IN (SELECT id_site FROM sites WHERE site = ?)",
			"DELETE FROM proc_discagens WHERE id_rota IN (SELECT id_rota FROM rotas WHERE rota = ?)",
			"DELETE FROM rotas WHERE rota = ?",
			"DELETE FROM horarios WHERE id_horario IN (SELECT id_horario FROM horariostarifas h JOIN tarifasregioes t ON t.id_tarifa = h.id_tarifa JOIN regioes r ON r.id_regiao = t.id_regiao JOIN operadoras o ON o.id_operadora = r.id_operadora WHERE o.operadora = ?)",
			"DELETE FROM horariostarifas WHERE id_tarifa IN (SELECT id_tarifa FROM tarifasregioes t JOIN regioes r ON r.id_regiao = t.id_regiao JOIN operadoras o ON o.id_operadora = r.id_operadora WHERE o.operadora = ?)",
			"DELETE FROM tarifas WHERE id_tarifa IN (SELECT id_tarifa FROM tarifasregioes t JOIN regioes r ON r.id_regiao = t.id_regiao JOIN operadoras o ON o.id_operadora = r.id_operadora WHERE o.operadora = ?)",
			"DELETE FROM tarifasregioes WHERE id_regiao IN (SELECT id_regiao FROM regioes r JOIN operadoras o ON o.id_operadora = r.id_operadora WHERE o.operadora = ?)",
			"DELETE FROM regioes WHERE id_operadora IN (SELECT id_operadora FROM operadoras WHERE operadora = ?)",
			"DELETE FROM operadoras WHERE operadora = ?", "DELETE FROM localidades WHERE localidade LIKE ? || '%'",
			"DELETE FROM prefixos WHERE localidade LIKE ? || '%'", "DELETE FROM areasedegraus WHERE areaorigem LIKE ? || '%'",
			"DELETE FROM centrais WHERE central = ?", "DELETE FROM sites WHERE site = ?" };

	@Autowired
	protected JLicenseManagerComponent licence;

	/**
	 * Tags in call order for this test instance.
	 */
	private final List<String> tags = new ArrayList<>();

	/** Answers site, central, carrier and route ids; the tag names them all, its locality has DDD 08 (prefixes 083333 and, on another locality, 083444). */
	protected int[] fixture(String tag, double tariff) throws Exception {
		// Recorded before any insert, so a fixture that fails halfway is still cleaned.
		tags.add(tag);
		int site = (Integer) query("INSERT INTO sites (site, nrramais, consulta_api_ramais) VALUES (?, 10, false) RETURNING id_site", tag).get(0);
		int central = (Integer) query("INSERT INTO centrais (central, id_site) VALUES (?, ?) RETURNING id_central", tag, site).get(0);
		// Extension 8101, the one used by the tickets in the tests.
		update("INSERT INTO ramais (ramal, descricao, tags, id_site) VALUES ('8101', 'Ana', 'x', ?)", site);
		int carrier = (Integer) query("INSERT INTO operadoras (operadora, codigo, tipo, plano_flat) VALUES (?, '81', 0, false) RETURNING id_operadora", tag).get(0);
		// Two localities, tag and tag+"B", both with DDD 08, in areas tag+"A" and tag+"BA".
		for (String locality : new String[] { tag, tag + "B" })
			update("INSERT INTO localidades (localidade, uf, area, ddd, conurbada, capital, localidade_exibicao) VALUES (?, 'SC', ?, '08', 0, 0, ?)", locality, locality + "A", locality);
		// The only area pair is from tag to tag+"B", with degree D1, for which no tariff is made.
		update("INSERT INTO areasedegraus (areaorigem, areadestino, degrau) VALUES (?, ?, 'D1')", tag + "A", tag + "BA");
		update("INSERT INTO prefixos (prefixo, localidade, localidade_uf) VALUES ('083333', ?, 'SC'), ('083444', ?, 'SC')", tag, tag + "B");
		int route = (Integer) query("INSERT INTO rotas (rota, id_operadora, id_site, localidade, localidade_uf, manter_operadora, interligacao) VALUES (?, ?, ?, ?, 'SC', 0, false) RETURNING id_rota", tag, carrier, site, tag).get(0);
		// Two dialing masks, one for 8-digit and one for 10-digit numbers.
		update("INSERT INTO proc_discagens (mascara, atribuicao, regua_discagem, id_rota) VALUES ('????????', '????????', 'PPPPSSSS', ?), ('??????????', '??????????', 'AAPPPPSSSS', ?)", route, route);
		int region = (Integer) query("INSERT INTO regioes (regiao, id_operadora, regiao_destino) VALUES ('SC', ?, 0) RETURNING id_regiao", carrier).get(0);
		// The only tariff, with degree LOCAL and the given value.
		int tariffId = (Integer) query("INSERT INTO tarifas (valor, tipo, tarifaatual, degrau, tarifa_conexao) VALUES (?, 0, 1, 'LOCAL', 0) RETURNING id_tarifa", tariff).get(0);
		update("INSERT INTO tarifasregioes (id_regiao, id_tarifa) VALUES (?, ?)", region, tariffId);
		// Day types 0 to 2, each covering hours 0 to 23, so every call time finds the tariff.
		for (int day = 0; day < 3; day++) {
			int hours = (Integer) query("INSERT INTO horarios (horarioinicial, horariofinal, tipodia, tipohorario, tabelahorario) VALUES (0, 23, ?, 0, 1) RETURNING id_horario", day).get(0);
			update("INSERT INTO horariostarifas (id_horario, id_tarifa) VALUES (?, ?)", hours, tariffId);
		}
		// Order callers index by: [0] site, [1] central, [2] carrier, [3] route.
		return new int[] { site, central, carrier, route };
	}

	/** A received ticket of an extension at 10:00 of the given day (yyyy-MM-dd). */
	protected int ticket(int central, String route, String extension, String number, String day, int seconds) throws Exception {
		// hora is the day plus 10:00; tempoc is 1970-01-01 plus the seconds, e.g. 60 gives
		// 00:01:00.
		return (Integer) query("INSERT INTO bilhetes (ramal, data, hora, tempoc, rota, linha, nrdisc, tipo, atrib, id_central) VALUES (?, ?::timestamp, ?::timestamp + time '10:00', "
				+ "timestamp '1970-01-01' + make_interval(secs => ?), ?, '', ?, 'O', '', ?) RETURNING id_bilhete", extension, day, day, seconds, route, number, central).get(0);
	}

	/**
	 * Sets the private field quantity by reflection, next to unlocking the status.
	 */
	protected void unlock(int quantity) {
		licence.getLicenseStatus().setLicenseUnlocked(true);
		ReflectionTestUtils.setField(licence, "quantity", quantity);
	}

	@AfterEach
	void lockAndClean() throws Exception {
		// The engines are stopped before the rows they may be processing are deleted.
		call(HttpMethod.POST, "/control/stop", null, String.class);
		call(HttpMethod.POST, "/bilhetesCalculados/reprocess/stop", null, String.class);
		call(HttpMethod.POST, "/excecao/reprocess/stop", null, String.class);
		licence.getLicenseStatus().setLicenseUnlocked(false);
		// Resets quantity to -1 after unlock changed it.
		ReflectionTestUtils.setField(licence, "quantity", -1);
		for (String tag : tags)
			for (String sql : CLEAN)
				update(sql, tag);
	}

	/** Starts a job's engine and answers its status. */
	protected Map<?, ?> start(String path) {
		// The job status sits under "status" in the response body.
		return (Map<?, ?>) call(HttpMethod.POST, path, null, Map.class).getBody().get("status");
	}

	/** Waits until the query answers no rows (at most 20 s). */
	protected void awaitEmpty(String sql, Object... parameters) throws Exception {
		// Polls up to 100 × 200 ms; it does not fail when time runs out, so the caller's next
		// assertions decide.
		for (int i = 0; i < 100 && !query(sql, parameters).isEmpty(); i++)
			Thread.sleep(200);
	}
}
