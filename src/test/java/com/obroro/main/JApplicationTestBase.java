/*
 * The shared base for the integration tests: Spring boots the whole application on a random port
 * and injects a REST client, the context and the connection service. Before each test the context
 * is installed into JAppContext. Tests then call the API with login tokens cached per user, and
 * seed or inspect tables directly with update and query, each of which opens its own connection.
 */
package com.obroro.main;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * Runs the program on a random port against the database made by scripts/create-db.sh phonereport_test
 * (or the one named by the environment variable TEST_DATABASE).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
		"database.url=jdbc:postgresql://127.0.0.1:5432/${TEST_DATABASE:phonereport_test}?stringtype=unspecified" })
public abstract class JApplicationTestBase {

	@Autowired
	protected TestRestTemplate rest;

	@Autowired
	private ApplicationContext context;

	@Autowired
	private JDatabaseConnectionService databaseConnectionService;

	// Static and never cleared, so each user logs in once per JVM. Every later call, from any test
	// class, reuses that header value.
	private static final Map<String, String> TOKENS = new HashMap<>();

	@BeforeEach
	void loadContext() {
		// Runs before every test, so code that looks up beans through JAppContext uses the context
		// of the test now running.
		JAppContext.loadApplicationContext(context);
	}

	/** Logs in as a user of stubs/users.properties and answers the Authorization header value. */
	protected String login(String username, String password) {
		ResponseEntity<String> response = rest.postForEntity("/phone-report-api/login",
				"{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}", String.class);
		String header = response.getHeaders().getFirst("Authorization");
		// Extracts X from a header value of the form {... "token": "X" ...}. If the pattern does
		// not match, the whole header comes back unchanged; a missing header gives null.
		return header == null ? null : header.replaceAll(".*\"token\": \"([^\"]*)\".*", "$1");
	}

	/** Calls the API as the user manager (ROLE_ADMIN in stubs/users.properties). */
	protected <T> ResponseEntity<T> call(HttpMethod method, String path, Object body, Class<T> type) {
		return callAs("manager", method, path, body, type);
	}

	/** Calls the API as a user of stubs/users.properties whose password is its name. */
	protected <T> ResponseEntity<T> callAs(String user, HttpMethod method, String path, Object body, Class<T> type) {
		// computeIfAbsent logs in only on the first call per user. A null login result is not
		// stored, so a failed login is tried again on the next call.
		return exchange(TOKENS.computeIfAbsent(user, name -> login(name, name)), method, path, body, type);
	}

	private <T> ResponseEntity<T> exchange(String authorization, HttpMethod method, String path, Object body, Class<T> type) {
		HttpHeaders headers = new HttpHeaders();
		headers.set("Authorization", authorization);
		// Every call is sent as JSON, including GET and DELETE without a body.
		headers.setContentType(MediaType.APPLICATION_JSON);
		// Paths are relative to the API root; for example "/carrier" becomes
		// "/phone-report-api/carrier" on the random port the REST client already targets.
		return rest.exchange("/phone-report-api" + path, method, new HttpEntity<>(body, headers), type);
	}

	/** Runs an update with parameters. */
	protected int update(String sql, Object... parameters) throws Exception {
		// Uses the application's own connection service, so the tests see the same database as the
		// API. try-with-resources closes the connection after each statement.
		try (Connection connection = databaseConnectionService.getDbConnection();
				PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < parameters.length; i++) {
				// JDBC parameters count from 1, hence i + 1. setObject lets the driver choose the
				// SQL type from the Java value.
				statement.setObject(i + 1, parameters[i]);
			}
			return statement.executeUpdate();
		}
	}

	/** Runs a query with parameters and answers the first column of each row. */
	protected List<Object> query(String sql, Object... parameters) throws Exception {
		List<Object> values = new ArrayList<>();
		try (Connection connection = databaseConnectionService.getDbConnection();
				PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < parameters.length; i++) {
				statement.setObject(i + 1, parameters[i]);
			}
			try (ResultSet resultSet = statement.executeQuery()) {
				while (resultSet.next()) {
					// Only the first column is kept, so callers join several columns in SQL (a ||
					// '|' || b) to compare them at once.
					values.add(resultSet.getObject(1));
				}
			}
		}
		// An empty list means no rows. Callers use get(0) where exactly one row is expected.
		return values;
	}
}
