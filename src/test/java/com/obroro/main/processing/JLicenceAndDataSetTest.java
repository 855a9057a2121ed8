/*
 * Checks the licence endpoints while both licences are locked, then the shell load scripts under
 * update/ that fill the prefix and portability tables, and the program's own load of its shipped
 * data. The portability look-up is checked against the rows those loads write. Each test that
 * unlocks a licence locks it again in a finally block, so the next test starts locked;
 * JProcessingTestBase also locks the base licence after each test.
 */
package com.obroro.main.processing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.obroro.main.license.JDegreesAndPortabilityLicenseManager;
import com.obroro.main.service.JAnatelTeleinUpdateControlService;
import com.obroro.main.utils.JAnatelTeleinUpdateControlComponent;
import com.obroro.main.utils.JShellUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/**
 * Licence status endpoints (the stand-in refuses), the data-set load scripts and the portability look-up.
 */
class JLicenceAndDataSetTest extends JProcessingTestBase {

	/**
	 * Licence whose status these tests switch for the portability look-up and the data-set load.
	 */
	@Autowired
	private JDegreesAndPortabilityLicenseManager updateLicence;

	@Autowired
	private JAnatelTeleinUpdateControlService updateControl;

	@Autowired
	private JAnatelTeleinUpdateControlComponent dataSetLoad;

	@TempDir
	Path dir;

	private Map<?, ?> get(String path) {
		return call(HttpMethod.GET, path, null, Map.class).getBody();
	}

	@Test
	void licenceEndpointsAnswerTheRefusal() {
		// Each of the four status endpoints reports a locked licence with failure code 503.
		for (String path : new String[] { "/license/status-now", "/license/last-updated-status", "/license/updatelicense-status-now", "/license/last-updatelicense-status" }) {
			assertEquals(false, get(path).get("licenseUnlocked"), path);
			assertEquals(503, get(path).get("failureCode"), path);
		}
		// A locked licence allows the extension range 0 to 0.
		assertEquals(Map.of("min", 0, "max", 0), get("/license/extensions-range-allowed"));
		assertEquals(licence.getTotalUsedExtensions(), call(HttpMethod.GET, "/license/used-licenses", null, Integer.class).getBody());
		assertNotNull(call(HttpMethod.GET, "/license/core-data-loaded", null, Boolean.class).getBody());
		// Neither processing engine starts while the licence is locked.
		assertEquals(false, start("/control/start").get("processing"));
		assertEquals(false, start("/excecao/reprocess/start?startDate=&finishDate=").get("processing"));
		assertEquals(false, call(HttpMethod.GET, "/portability/status", null, Boolean.class).getBody());
		// The look-up is refused with 403 while portability is locked.
		assertEquals(403, call(HttpMethod.GET, "/portability/cache/server?number=0899990000", null, String.class).getStatusCodeValue());
	}

	/**
	 * Writes the lines as a CSV file and runs update/<script>.sh on it with bash -e, so any
	 * failing command ends the script with a non-zero exit. The database comes from TEST_DATABASE,
	 * or phonereport_test when that is unset; the exit code is returned.
	 */
	private int load(String script, String... lines) throws Exception {
		Path file = Files.write(dir.resolve(script + ".csv"), List.of(lines));
		return JShellUtils.sh(List.of("bash", "-e", "update/" + script + ".sh", file.toString()),
				Map.of("PGDATABASE", System.getenv().getOrDefault("TEST_DATABASE", "phonereport_test")));
	}

	@Test
	void theDataSetLoadFillsThePortabilityTablesThatTheLookUpReads() throws Exception {
		// Carriers that the loaded rows refer to by id.
		update("INSERT INTO telein_prestadoras (id_prestadora_telein, prestadora) VALUES ('55398', 'TP Fixa'), ('55399', 'TP Movel')");
		try {
			assertEquals(0, load("prefix-update", "prefixo,id_prestadora_telein", "089999,55398"));
			assertEquals(0, load("portability-update", "num_telefone,id_prestadora_telein", "0899990000,55399"));
			// A header without the carrier column and a three-field row make the script fail.
			assertNotEquals(0, load("portability-update", "num_telefone", "0899990001,55399,x"));
			assertNotNull(updateControl.getTeleinPortabilityUpdateControl().getLastUpdate());
			assertNotNull(updateControl.getTeleinPrefixUpdateControl().getLastUpdate());
			// Both licences are unlocked before the look-up: this manager's status, and the base
			// licence through unlock.
			updateLicence.getLicenseStatus().setLicenseUnlocked(true);
			unlock(0);
			assertEquals("TP Movel", get("/portability/cache/server?number=0899990000").get("currentCarrier"));
			// 0899991234 was not loaded as a ported number, so its carrier comes from the 089999
			// prefix.
			assertEquals("TP Fixa", get("/portability/cache/server?number=0899991234").get("currentCarrier"));
			assertEquals(true, call(HttpMethod.PUT, "/portability/status", true, Boolean.class).getBody());
			assertEquals(true, call(HttpMethod.GET, "/portability/status", null, Boolean.class).getBody());
		} finally {
			// Runs even when an assertion fails, so portability, the licence and the rows are
			// reset.
			call(HttpMethod.PUT, "/portability/status", false, Boolean.class);
			updateLicence.getLicenseStatus().setLicenseUnlocked(false);
			update("DELETE FROM telein_portabilidade WHERE num_telefone LIKE '089999%'");
			update("DELETE FROM telein_prefixos WHERE prefixo = '089999'");
			update("DELETE FROM telein_prestadoras WHERE id_prestadora_telein IN ('55398', '55399')");
		}
	}

	@Test
	void theProgramsOwnLoadFillsItsDatabaseFromTheShippedFiles() throws Exception {
		// Emptied so the count below sees only rows this load writes.
		update("DELETE FROM controle_atualizacao");
		updateLicence.getLicenseStatus().setLicenseUnlocked(true);
		try {
			dataSetLoad.loadCoreDataSet();
			dataSetLoad.loadPortabilityData();
		} finally {
			updateLicence.getLicenseStatus().setLicenseUnlocked(false);
		}
		// count(*) comes back as a Long, hence 6L.
		assertEquals(6L, query("SELECT count(*) FROM controle_atualizacao WHERE ultima_atualizacao IS NOT NULL").get(0));
		assertEquals(List.of("D2"), query("SELECT degrau FROM areasedegraus WHERE areaorigem = 'SPO' AND areadestino = 'CAS'"));
		assertEquals(List.of("SAO PAULO|SP"), query("SELECT localidade || '|' || localidade_uf FROM prefixos WHERE prefixo = '113003'"));
		assertEquals(List.of("CLARO"), query("SELECT prestadora FROM telein_portabilidade JOIN telein_prestadoras USING (id_prestadora_telein)"));
	}
}
