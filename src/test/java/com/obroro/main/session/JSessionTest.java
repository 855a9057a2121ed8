/*
 * Drives the running application over HTTP, using the rest client and helpers of
 * JApplicationTestBase, and reads the historicologin table directly through query and update.
 * Login returns tokens in response headers. Those tokens open protected paths, are exchanged
 * through /refresh-access and are read back through /validate. Logins and logoffs must leave rows
 * in historicologin. Tests that write rows use a name made unique with System.nanoTime and delete
 * those rows in finally, so runs never see each other's data.
 */
package com.obroro.main.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.main.JApplicationTestBase;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * Login, token check, refresh, validate, logoff, login history and permissions, through the
 * program's filter chain on its port.
 */
class JSessionTest extends JApplicationTestBase {

	/**
	 * Every path is prefixed with the /phone-report-api context path. A null header sends no extra
	 * header, which the refresh tests use to send a request with no Refresh-Token.
	 */
	private ResponseEntity<String> post(String path, String body, String header, String value) {
		HttpHeaders headers = new HttpHeaders();
		if (header != null) {
			headers.set(header, value);
		}
		return rest.postForEntity("/phone-report-api" + path, new HttpEntity<>(body, headers), String.class);
	}

	/**
	 * count(*) comes back as a Number whose class the driver chooses, so it is read through
	 * intValue. Type 1 is what a login writes here and type 2 is what a logoff writes.
	 */
	private int logins(String user, int type, Timestamp since) throws Exception {
		return ((Number) query("SELECT count(*) FROM historicologin WHERE usuario = ? AND tipo = ? AND data >= ?", user, type, since).get(0)).intValue();
	}

	/**
	 * The value is sent exactly as given, so the caller includes or leaves out the "Bearer "
	 * scheme. null sends no Authorization header at all.
	 */
	private ResponseEntity<String> getWithToken(String token, String path) {
		HttpHeaders headers = new HttpHeaders();
		if (token != null) {
			headers.set("Authorization", token);
		}
		return rest.exchange("/phone-report-api" + path, HttpMethod.GET, new HttpEntity<>(headers), String.class);
	}

	@Test
	void loginAnswersTokenAndUserAndRecordsIt() throws Exception {
		// Taken before the request, so only rows from this login are counted and rows from earlier
		// runs are ignored.
		Timestamp start = new Timestamp(System.currentTimeMillis());
		ResponseEntity<String> response = post("/login", "{\"username\":\"manager\",\"password\":\"manager\"}", null, null);
		assertEquals(200, response.getStatusCodeValue());
		// The header holds a small JSON-like text with the Bearer token and a refresh token, not a
		// bare token.
		assertTrue(response.getHeaders().getFirst("Authorization").matches("\\{\"token\": \"Bearer \\S+\", \"refreshToken\": \"\\S+\"}"));
		String user = response.getHeaders().getFirst("User");
		// The User header carries the user as JSON. The second argument prints it when the check
		// fails.
		assertTrue(user.contains("\"username\":\"manager\"") && user.contains("\"userRole\":[\"ROLE_ADMIN\"]"), user);
		assertEquals(1, logins("manager", 1, start));
	}

	@Test
	void wrongPasswordOrUnknownUserIsRefusedAndNotRecorded() throws Exception {
		Timestamp start = new Timestamp(System.currentTimeMillis());
		ResponseEntity<String> response = post("/login", "{\"username\":\"ana\",\"password\":\"wrong\"}", null, null);
		assertEquals(401, response.getStatusCodeValue());
		assertNull(response.getHeaders().getFirst("Authorization"));
		// An unknown user gets the same 401 as a wrong password.
		assertEquals(401, post("/login", "{\"username\":\"nobody\",\"password\":\"x\"}", null, null).getStatusCodeValue());
		assertEquals(0, logins("ana", 1, start));
	}

	@Test
	void callsNeedAValidToken() {
		// No header, an unreadable token and a bare "Bearer" with nothing after it all give 403.
		assertEquals(403, getWithToken(null, "/permissao").getStatusCodeValue());
		assertEquals(403, getWithToken("Bearer not-a-token", "/permissao").getStatusCodeValue());
		assertEquals(403, getWithToken("Bearer", "/permissao").getStatusCodeValue());
		// login returns the value to put in the Authorization header.
		assertEquals(200, getWithToken(login("joao", "joao"), "/permissao").getStatusCodeValue());
	}

	@Test
	void permissionsListTheRoles() {
		List<?> list = call(HttpMethod.GET, "/permissao", null, List.class).getBody();
		// The roles are expected in the order ERole declares them.
		assertEquals(List.of("ROLE_ROOT", "ROLE_ADMIN", "ROLE_ADVANCED", "ROLE_BASIC", "ROLE_NORMAL", "ROLE_NO_ACCESS"),
				list.stream().map(p -> ((Map<?, ?>) p).get("name")).toList());
	}

	@Test
	void refreshAnswersANewTokenForAValidRefreshToken() {
		String header = post("/login", "{\"username\":\"supervisor\",\"password\":\"supervisor\"}", null, null).getHeaders().getFirst("Authorization");
		// Captures the text between the quotes after "refreshToken": from the login header.
		String refreshToken = header.replaceAll(".*\"refreshToken\": \"([^\"]*)\".*", "$1");
		ResponseEntity<String> response = post("/refresh-access", null, "Refresh-Token", refreshToken);
		assertEquals(200, response.getStatusCodeValue());
		assertTrue(response.getHeaders().getFirst("User").contains("\"username\":\"supervisor\""));
		String token = response.getHeaders().getFirst("Authorization").replaceAll(".*\"token\": \"([^\"]*)\".*", "$1");
		// The new access token must differ from the refresh token it was issued for.
		assertNotEquals("Bearer " + refreshToken, token);
		// The token is passed as a query parameter with no Authorization header, and it must
		// resolve back to supervisor.
		assertTrue(getWithToken(null, "/validate?token=" + token).getBody().contains("\"username\":\"supervisor\""));
		// /refresh-access answers 401 for a bad or missing refresh token, where protected paths
		// answer 403.
		assertEquals(401, post("/refresh-access", null, "Refresh-Token", "not-a-token").getStatusCodeValue());
		assertEquals(401, post("/refresh-access", null, null, null).getStatusCodeValue());
	}

	@Test
	void validateAnswersTheUserOfAToken() {
		ResponseEntity<String> response = getWithToken(null, "/validate?token=" + login("ana", "ana"));
		assertEquals(200, response.getStatusCodeValue());
		assertTrue(response.getBody().contains("\"username\":\"ana\""));
		// A token that validate can read but refuses gets 403, as admin's does here, while ana's
		// passes. A token it cannot read, with or without a scheme, gets 401.
		assertEquals(403, getWithToken(null, "/validate?token=" + login("admin", "admin")).getStatusCodeValue());
		assertEquals(401, getWithToken(null, "/validate?token=Bearer not-a-token").getStatusCodeValue());
		assertEquals(401, getWithToken(null, "/validate?token=no-scheme").getStatusCodeValue());
	}

	@Test
	void logoffIsRecorded() throws Exception {
		// A unique user name keeps rows from other runs from matching, and finally removes the row
		// even when an assert fails.
		String user = "logoff" + System.nanoTime();
		try {
			assertEquals(Boolean.TRUE, call(HttpMethod.POST, "/logoff", Map.of("username", user), Boolean.class).getBody());
			// query returns the column values, so exactly one row of type 2 must exist.
			assertEquals(List.of(2), query("SELECT tipo FROM historicologin WHERE usuario = ?", user));
		} finally {
			update("DELETE FROM historicologin WHERE usuario = ?", user);
		}
	}

	@Test
	void historySearchPagesAndFilters() throws Exception {
		String user = "hist" + System.nanoTime();
		try {
			// Three users share a prefix and all log in at the same moment on 2001-02-03.
			for (String suffix : new String[] { "a", "b", "c" }) {
				update("INSERT INTO historicologin (usuario, ip, tipo, data) VALUES (?, '10.9.8.7', 1, ?)", user + suffix, Timestamp.valueOf("2001-02-03 12:00:00"));
			}
			String path = "/login-history/search?pageSize=2&field=user&value=";
			// Page numbers start at 1. With a page size of 2 over 3 matches, page 2 holds only the
			// third row.
			Map<?, ?> page = callAs("ana", HttpMethod.GET, path + user + "&pageNumber=2&startsWith=true", null, Map.class).getBody();
			assertEquals(3, page.get("totalResults"));
			assertEquals(List.of(user + "c"), ((List<?>) page.get("list")).stream().map(r -> ((Map<?, ?>) r).get("user")).toList());
			// user.substring(4) drops "hist" and keeps the nanoTime digits. Adding "b" with
			// startsWith=false matches inside the name, so only the "b" row is found.
			page = call(HttpMethod.GET, path + user.substring(4) + "b&pageNumber=1&startsWith=false", null, Map.class).getBody();
			assertEquals(1, page.get("totalResults"));
			assertEquals("10.9.8.7", ((Map<?, ?>) ((List<?>) page.get("list")).get(0)).get("ip"));
			// An unknown field name is refused with 400.
			assertEquals(400, call(HttpMethod.GET, "/login-history/search?pageSize=2&pageNumber=1&startsWith=true&field=bogus&value=x", null, String.class).getStatusCodeValue());
			// A date search counts the rows of that day, as it lists them.
			page = call(HttpMethod.GET, "/login-history/search?pageSize=2&pageNumber=1&startsWith=false&field=timestamp&value=03/02/2001", null, Map.class).getBody();
			// 03/02/2001 is read day first and matches the three rows above. The total counts all
			// three while the list holds the page size of 2.
			assertEquals(3, page.get("totalResults"));
			assertEquals(2, ((List<?>) page.get("list")).size());
		} finally {
			// LIKE with the prefix removes all three rows.
			update("DELETE FROM historicologin WHERE usuario LIKE ?", user + "%");
		}
	}
}
