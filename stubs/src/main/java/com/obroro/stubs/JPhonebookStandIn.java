// Stand-in for the phonebook HTTP API at iphost.url (JSubscriberService). It answers from a contacts
// JSON file, re-read at each request:
// [{"firstName":..,"middleName":..,"lastName":..,"phones":["551133334444",...],"tags":"A,B"}]
// Start: java -cp <classes>:<dependencies> com.obroro.stubs.JPhonebookStandIn stubs/contacts.json [port, default 8686]
// (then iphost.url=http://127.0.0.1:8686), or in-process: JPhonebookStandIn.start(port, file).
package com.obroro.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPhonebookStandIn {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static HttpServer start(int port, Path file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/phonebook-api/api/v1/", exchange -> {
			try {
				JsonNode answer = answer(exchange, MAPPER.readTree(file.toFile()));
				JPbxApiStandIn.send(exchange, answer == null ? 404 : 200, answer == null ? MAPPER.createObjectNode() : answer);
			} catch (Exception e) {
				JPbxApiStandIn.send(exchange, 500, MAPPER.createObjectNode().put("error", String.valueOf(e)));
			}
		});
		server.start();
		return server;
	}

	private static JsonNode answer(HttpExchange exchange, JsonNode contacts) {
		String path = exchange.getRequestURI().getPath();
		ObjectNode answer = MAPPER.createObjectNode();
		if (path.equals("/phonebook-api/api/v1/phones/name") && "POST".equals(exchange.getRequestMethod())) {
			String query = exchange.getRequestURI().getQuery();
			String number = query != null && query.startsWith("number=") ? query.substring(7) : null;
			for (JsonNode contact : contacts) {
				for (JsonNode phone : contact.path("phones")) {
					if (phone.asText().equals(number)) {
						ObjectNode found = answer.putObject("contact");
						for (String field : new String[] {"firstName", "middleName", "lastName", "tags"}) {
							found.set(field, contact.get(field));
						}
						return answer;
					}
				}
			}
			return answer;
		}
		if (path.equals("/phonebook-api/api/v1/distinct-tags") && "GET".equals(exchange.getRequestMethod())) {
			Set<String> tags = new LinkedHashSet<>();
			for (JsonNode contact : contacts) {
				for (String tag : contact.path("tags").asText().split(",")) {
					if (!tag.trim().isEmpty()) {
						tags.add(tag.trim());
					}
				}
			}
			ArrayNode list = answer.putArray("tags");
			tags.forEach(tag -> list.addObject().put("tagName", tag));
			return answer;
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8686;
		start(port, Paths.get(args[0]));
		System.out.println("Phonebook stand-in on 127.0.0.1:" + port + " serving " + args[0]);
	}
}
