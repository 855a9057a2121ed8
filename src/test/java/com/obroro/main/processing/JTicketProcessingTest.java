package com.obroro.main.processing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.main.JApplicationTestBase;
import com.obroro.main.license.JLicenseManagerComponent;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Rates received tickets through the engine and the calculation chain, behind the licence check.
 */
class JTicketProcessingTest extends JApplicationTestBase {

	@Autowired
	private JLicenseManagerComponent licence;

	/** A site with a central, an extension, a fixed carrier with a local tariff and a route with a dialing mask. */
	protected int[] fixture(String tag, double tariff) throws Exception {
		int site = (Integer) query("INSERT INTO sites (site, nrramais, consulta_api_ramais) VALUES (?, 10, false) RETURNING id_site", tag).get(0);
		int central = (Integer) query("INSERT INTO centrais (central, id_site) VALUES (?, ?) RETURNING id_central", tag, site).get(0);
		update("INSERT INTO ramais (ramal, descricao, tags, id_site) VALUES ('8101', 'Ana', 'x', ?)", site);
		int carrier = (Integer) query("INSERT INTO operadoras (operadora, codigo, tipo, plano_flat) VALUES (?, '81', 0, false) RETURNING id_operadora", tag).get(0);
		update("INSERT INTO localidades (localidade, uf, area, ddd, conurbada, capital, localidade_exibicao) VALUES (?, 'SC', ?, '48', 0, 0, ?)", tag, tag + "A", tag);
		update("INSERT INTO localidades (localidade, uf, area, ddd, conurbada, capital, localidade_exibicao) VALUES (?, 'SC', ?, '48', 0, 0, ?)", tag + "B", tag + "B", tag + "B");
		update("INSERT INTO areasedegraus (areaorigem, areadestino, degrau) VALUES (?, ?, 'D1')", tag + "A", tag + "B");
		int route = (Integer) query("INSERT INTO rotas (rota, id_operadora, id_site, localidade, localidade_uf, manter_operadora, interligacao) VALUES (?, ?, ?, ?, 'SC', 0, false) RETURNING id_rota", tag, carrier, site, tag).get(0);
		update("INSERT INTO proc_discagens (mascara, atribuicao, regua_discagem, id_rota) VALUES ('????????', '????????', 'PPPPSSSS', ?)", route);
		int region = (Integer) query("INSERT INTO regioes (regiao, id_operadora, regiao_destino) VALUES ('SC', ?, 0) RETURNING id_regiao", carrier).get(0);
		int tariffId = (Integer) query("INSERT INTO tarifas (valor, tipo, tarifaatual, degrau, tarifa_conexao) VALUES (?, 0, 1, 'LOCAL', 0) RETURNING id_tarifa", tariff).get(0);
		update("INSERT INTO tarifasregioes (id_regiao, id_tarifa) VALUES (?, ?)", region, tariffId);
		for (int day = 0; day < 3; day++) {
			int hours = (Integer) query("INSERT INTO horarios (horarioinicial, horariofinal, tipodia, tipohorario, tabelahorario) VALUES (0, 23, ?, 0, 1) RETURNING id_horario", day).get(0);
			update("INSERT INTO horariostarifas (id_horario, id_tarifa) VALUES (?, ?)", hours, tariffId);
		}
		return new int[] { site, central, carrier, route };
	}

	/** A received ticket of the extension 8101 at 10:00 of the given day. */
	protected int ticket(int central, String route, String number, String day, int seconds) throws Exception {
		return (Integer) query("INSERT INTO bilhetes (ramal, data, hora, tempoc, rota, linha, nrdisc, tipo, atrib, id_central) VALUES ('8101', ?::timestamp, ?::timestamp + time '10:00', "
				+ "timestamp '1970-01-01' + make_interval(secs => ?), ?, '', ?, 'O', '', ?) RETURNING id_bilhete", day, day, seconds, route, number, central).get(0);
	}

	protected void unlock(int quantity) {
		licence.getLicenseStatus().setLicenseUnlocked(true);
		ReflectionTestUtils.setField(licence, "quantity", quantity);
	}

	@AfterEach
	void lock() {
		call(HttpMethod.POST, "/control/stop", null, String.class);
		licence.getLicenseStatus().setLicenseUnlocked(false);
		ReflectionTestUtils.setField(licence, "quantity", -1);
	}

	private Map<?, ?> status() {
		return (Map<?, ?>) call(HttpMethod.POST, "/control/start", null, Map.class).getBody().get("status");
	}

	protected void awaitRated(int central) throws Exception {
		for (int i = 0; i < 100 && !query("SELECT 1 FROM bilhetes WHERE id_central = ?", central).isEmpty(); i++)
			Thread.sleep(200);
	}

	@Test
	void engineRatesTicketsIntoBilheAndUnratedIntoExcecoes() throws Exception {
		assertEquals(false, status().get("processing"));
		int[] f = fixture("T8RATE", 0.10);
		ticket(f[1], "T8RATE", "33338888", "2026-12-14", 120);
		ticket(f[1], "T8RATE", "34448888", "2026-12-14", 120);
		update("INSERT INTO prefixos (prefixo, localidade, localidade_uf) VALUES ('483333', 'T8RATE', 'SC'), ('483444', 'T8RATEB', 'SC')");
		unlock(100);
		assertEquals(true, status().get("processing"));
		awaitRated(f[1]);
		List<Object> cost = query("SELECT custo FROM bilhe WHERE id_site = ? AND nrdisc = '33338888'", f[0]);
		assertEquals(1, cost.size());
		assertEquals(0.2, (Double) cost.get(0), 1e-6);
		List<Object> error = query("SELECT excecao FROM excecoes WHERE id_central = ?", f[1]);
		assertEquals(1, error.size());
		assertTrue(((String) error.get(0)).contains("D1"), (String) error.get(0));
	}
}
