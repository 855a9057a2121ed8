/*
 * Launches the application through JApplication.main rather than through the test runner, on fixed
 * port 18080 against the test database. It then checks that a seeded ticket's processing situation
 * is cleared at start, that the licence stays locked, and that the version and page endpoints
 * answer. The Started listener captures the context that main creates, so the finally block can
 * close it and delete the seeded row.
 */
package com.obroro.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.main.license.JLicenseManagerComponent;

import org.junit.jupiter.api.Test;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Starts the program as its main method does and checks the start-up steps.
 */
class JApplicationStartTest extends JApplicationTestBase {

	/**
	 * Static because Spring instantiates the listener from its class name, not the test, so this
	 * field is the only way back to the context.
	 */
	private static ConfigurableApplicationContext started;

	/** Keeps the context that main starts, so that the test can close it. */
	public static class Started implements ApplicationListener<ApplicationReadyEvent> {
		@Override
		public void onApplicationEvent(ApplicationReadyEvent event) {
			started = event.getApplicationContext();
		}
	}

	@Test
	void mainResetsTicketsAndKeepsTheLicenceCheck() throws Exception {
		update("INSERT INTO bilhetes (ramal, situacao_processamento) VALUES ('2001', 1)");

		// context.listener.classes registers Started for this run only. stringtype=unspecified
		// makes the PostgreSQL driver send strings untyped, so the server infers each column's
		// type.
		JApplication.main(new String[] { "--server.port=18080", "--context.listener.classes=" + Started.class.getName(), "--database.url=jdbc:postgresql://127.0.0.1:5432/"
				+ System.getenv().getOrDefault("TEST_DATABASE", "phonereport_test") + "?stringtype=unspecified" });
		try {
			assertNull(query("SELECT situacao_processamento FROM bilhetes WHERE ramal = '2001'").get(0));
			assertEquals(false, started.getBean(JLicenseManagerComponent.class).getLicenseStatus().isLicenseUnlocked());
			String version = new TestRestTemplate().getForObject("http://127.0.0.1:18080/phone-report-api/version", String.class);
			// A JSON string body starts with a quote, which shows the version is served as JSON
			// text.
			assertTrue(version.startsWith("\""));
			String page = new TestRestTemplate().getForObject("http://127.0.0.1:18080/phone-report", String.class);
			assertTrue(page.contains("Phone Report"));
		} finally {
			// Closing frees port 18080. Clearing the field keeps a closed context from being
			// reused.
			started.close();
			started = null;
			update("DELETE FROM bilhetes WHERE ramal = '2001'");
		}
	}
}
