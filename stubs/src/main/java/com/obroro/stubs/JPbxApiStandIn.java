// Stand-in for the PBX HTTP APIs the tickets are read from: the Flux PBX API (JFluxAPIService) and the
// IPHost CDR API (JIpHostCdrApiService). It serves the records of a JSON file, re-read at each request:
// {"sessions":[Flux sessions],"extensions":[...],"queues":[...],"cdrs":[IPHost CDRs]}
// Start: java -cp <classes>:<dependencies> com.obroro.stubs.JPbxApiStandIn stubs/pbx-records.json [port, default 8685]
// or in-process: JPbxApiStandIn.start(port, file), stopped with server.stop(0).
package com.obroro.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToLongFunction;

public class JPbxApiStandIn {
	private static final String SESSIONS = "/cdr/api/v1/cdrs/sessions/lastId/";
	private static final String CDRS = "/cdr/api/v1/cdr_pbx/";
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static HttpServer start(int port, Path file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				JsonNode answer = answer(exchange, MAPPER.readTree(file.toFile()));
				send(exchange, answer == null ? 404 : 200, answer == null ? MAPPER.createObjectNode() : answer);
			} catch (Exception e) {
				send(exchange, 500, MAPPER.createObjectNode().put("error", String.valueOf(e)));
			}
		});
		server.start();
		return server;
	}

	private static JsonNode answer(HttpExchange exchange, JsonNode records) {
		String path = exchange.getRequestURI().getPath();
		if (!"GET".equals(exchange.getRequestMethod())) {
			return null;
		}
		ObjectNode answer = MAPPER.createObjectNode();
		if (path.startsWith(SESSIONS)) {
			// A session is new when one of its legs has an id above lastId (the caller sends its highest leg id).
			long lastId = Long.parseLong(path.substring(SESSIONS.length()));
			answer.putObject("data").set("content", above(records.path("sessions"), lastId, JPbxApiStandIn::sessionId));
			return answer;
		}
		if (path.equals("/cti/api/v1/extensions")) {
			answer.putObject("data").set("content", records.path("extensions"));
			return answer;
		}
		if (path.equals("/cti/api/v1/queues")) {
			return answer.set("data", records.path("queues"));
		}
		if (path.equals(CDRS + "lastcdr_bydate")) {
			long dateTime = Long.parseLong(param(exchange.getRequestURI().getQuery(), "dateTime"));
			JsonNode last = answer;
			for (JsonNode cdr : above(records.path("cdrs"), Long.MIN_VALUE, c -> c.path("id").asLong())) {
				JsonNode date = cdr.path("dateTime");
				if (date.isNumber() && date.asLong() <= dateTime
						&& (last.path("dateTime").isMissingNode() || date.asLong() >= last.path("dateTime").asLong())) {
					last = cdr;
				}
			}
			return last;
		}
		if (path.startsWith(CDRS)) {
			long lastId = Long.parseLong(path.substring(CDRS.length()));
			return above(records.path("cdrs"), lastId, c -> c.path("id").asLong());
		}
		return null;
	}

	private static long sessionId(JsonNode session) {
		long id = Long.MIN_VALUE;
		for (JsonNode leg : session.path("tickets")) {
			id = Math.max(id, leg.path("id").asLong());
		}
		return id;
	}

	private static ArrayNode above(JsonNode list, long lastId, ToLongFunction<JsonNode> id) {
		List<JsonNode> found = new ArrayList<>();
		for (JsonNode node : list) {
			if (id.applyAsLong(node) > lastId) {
				found.add(node);
			}
		}
		found.sort(Comparator.comparingLong(id));
		return MAPPER.createArrayNode().addAll(found);
	}

	private static String param(String query, String name) {
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		throw new IllegalArgumentException("missing " + name);
	}

	static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
		byte[] bytes = MAPPER.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8685;
		start(port, Paths.get(args[0]));
		System.out.println("PBX API stand-in on 127.0.0.1:" + port + " serving " + args[0]);
	}
}
