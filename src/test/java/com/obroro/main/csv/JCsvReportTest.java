/*
 * Exercises the /datagen CSV and JSON reports against rows written straight into bilhe under a
 * site id used only here. Each test starts from seven tickets: five dated now (one with transf
 * set), one in March 2021 and one on the last day of the previous month. csv posts a format-0
 * request as a given user. jsonRamais returns the sorted extension values, or an empty string on
 * 204. The assertions show semicolon-separated CSV with decimal commas, and the row with transf
 * never appears.
 */
package com.obroro.main.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obroro.main.JApplicationTestBase;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * CSV and JSON report (/datagen) on charged tickets of a site of its own.
 */
class JCsvReportTest extends JApplicationTestBase {

	static final int SITE = 91001;
	/**
	 * Computed once per class so TODAY matches the date inserted for every NOW row.
	 */
	static final LocalDateTime NOW = LocalDateTime.now(ZoneOffset.UTC);
	static final String TODAY = NOW.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

	@BeforeEach
	void tickets() throws Exception {
		// Clearing first discards rows left behind by an aborted run.
		clean();
		ticket("2001", NOW, 1.5, "csva", "csvx", null);
		ticket("2001", NOW, 0.5, "csva", "csvy", null);
		ticket("2002", NOW, 0.25, "csvb", "csvx", null);
		ticket("2010", NOW, 0.75, "csva,csvb", "csvy", null);
		// The cost of 100 never shows up: 2001 totals 2,0, which is 1.5 + 0.5.
		ticket("2001", NOW, 100, "csva", "csvx", "servi");
		ticket("2011", LocalDateTime.of(2021, 3, 10, 12, 0), 2, "csva", "csvx", null);
		// This is the last day of the previous month, for example 30 April when run on 15 May.
		// Range options 1 and 2 pick it up, but option 0 does not.
		ticket("2002", LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).minusDays(1).atTime(12, 0), 4, "csvb", "csvx", null);
	}

	@AfterEach
	void clean() throws Exception {
		update("DELETE FROM bilhe WHERE id_site = ?", SITE);
	}

	private void ticket(String extension, LocalDateTime date, double cost, String tags, String subscriberTags, String transf) throws Exception {
		// The same value fills both data and hora. tempoc is always one minute.
		update("INSERT INTO bilhe (ramal, data, hora, tempoc, custo, id_site, tags_ramal, tags_assinante, transf) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
				extension, date, date, LocalDateTime.of(1970, 1, 1, 0, 1), cost, SITE, tags, subscriberTags, transf);
	}

	private ResponseEntity<byte[]> csv(String user, String filter) {
		return callAs(user, HttpMethod.POST, "/datagen/csv", "{\"format\":0,\"site\":[" + SITE + "]," + filter + "}", byte[].class);
	}

	private String csvText(String user, String filter) {
		ResponseEntity<byte[]> response = csv(user, filter);
		assertEquals(HttpStatus.OK, response.getStatusCode());
		// The body is decoded as ISO-8859-1 to match the report's encoding.
		return new String(response.getBody(), StandardCharsets.ISO_8859_1);
	}

	@SuppressWarnings("unchecked")
	private String jsonRamais(String filter) {
		ResponseEntity<List> response = call(HttpMethod.POST, "/datagen/json", "{\"format\":0,\"site\":[" + SITE + "]," + filter + "}", List.class);
		// An empty result comes back as 204 with no body.
		if (response.getStatusCode() == HttpStatus.NO_CONTENT)
			return "";
		return ((List<Map<String, Object>>) response.getBody()).stream().map(row -> String.valueOf(row.get("ramal"))).sorted().collect(Collectors.joining(","));
	}

	@Test
	void csvAndJsonListTheTicketsOfTheMonthWithoutEmptyGroupByOrOrderBy() throws Exception {
		// Sort 0 is ascending and sort 1 descending, so the two 2001 rows come out as 1,5 then
		// 0,5.
		assertEquals("Ramal;Data;Custo\n2001;" + TODAY + ";1,5\n2001;" + TODAY + ";0,5\n2002;" + TODAY + ";0,25\n2010;" + TODAY + ";0,75\n",
				csvText("manager", "\"rangeOption\":0,\"reportType\":1,\"columns\":[\"ramal\",\"data\",\"custo\"],\"groupBy\":[],"
						+ "\"orderBy\":[{\"col\":\"ramal\",\"sort\":0},{\"col\":\"custo\",\"sort\":1}]"));
		assertEquals("2001,2001,2002,2010", jsonRamais("\"rangeOption\":0,\"reportType\":1,\"columns\":[\"ramal\"],\"groupBy\":[],\"orderBy\":[]"));
		update("INSERT INTO bilhe (ramal, data, hora, tempoc, id_site) VALUES ('2099', ?, ?, ?, ?)", NOW, NOW, LocalDateTime.of(1970, 1, 1, 0, 1), SITE);
		// A row without custo prints an empty cost field.
		assertEquals("Ramal;Custo\n2099;\n", csvText("manager", "\"rangeOption\":0,\"reportType\":1,\"columns\":[\"ramal\",\"custo\"],\"extensionLine\":[\"2099\"]"));
	}

	@Test
	void dateRanges() {
		assertEquals("2011", jsonRamais("\"rangeOption\":5,\"initialDate\":\"10/03/2021\",\"finalDate\":\"10/03/2021\",\"reportType\":1,\"columns\":[\"ramal\"]"));
		assertEquals("", jsonRamais("\"rangeOption\":5,\"initialDate\":\"01/03/2021\",\"finalDate\":\"09/03/2021\",\"reportType\":1,\"columns\":[\"ramal\"]"));
		assertEquals("2002", jsonRamais("\"rangeOption\":1,\"reportType\":1,\"columns\":[\"ramal\"]"));
		assertEquals("2001,2001,2002,2010", jsonRamais("\"rangeOption\":4,\"quantity\":0,\"reportType\":1,\"columns\":[\"ramal\"]"));
		assertEquals("2001,2001,2002,2002,2010", jsonRamais("\"rangeOption\":2,\"quantity\":1,\"reportType\":1,\"columns\":[\"ramal\"]"));
	}

	@Test
	void groupingByExtensionAndConsolidationByTag() {
		assertEquals("Ramal;TOTAL Custo;QUANTIDADE \n2001;2,0;2\n2002;0,25;1\n2010;0,75;1\n",
				csvText("manager", "\"rangeOption\":0,\"reportType\":1,\"columns\":[\"ramal\",\"sum(custo)\",\"count(ramal)\"],\"groupBy\":[\"ramal\"],"
						+ "\"orderBy\":[{\"col\":\"ramal\",\"sort\":0}]"));
		// The row tagged "csva,csvb" counts under both tags: csva is 1.5 + 0.5 + 0.75 = 2,75 over
		// 3 rows, and csvb is 0.25 + 0.75 = 1,0 over 2 rows.
		assertEquals("Tag ramal;TOTAL Custo;QUANTIDADE \ncsva;2,75;3\ncsvb;1,0;2\n",
				csvText("manager", "\"rangeOption\":0,\"reportType\":2,\"columns\":[\"sum(custo)\",\"count(ramal)\"],\"tagsExtension\":[\"csva\",\"csvb\"],\"groupBy\":[],\"orderBy\":[]"));
		// Rows are grouped per subscriber tag and extension, then ordered by tag before extension,
		// whatever order tagsSubscriber lists.
		assertEquals("Tag assinante;Ramal;QUANTIDADE \ncsvx;2001;1\ncsvx;2002;1\ncsvy;2001;1\ncsvy;2010;1\n",
				csvText("manager", "\"rangeOption\":0,\"reportType\":3,\"columns\":[\"ramal\",\"count(ramal)\"],\"tagsSubscriber\":[\"csvy\",\"csvx\"],\"groupBy\":[\"ramal\"],"
						+ "\"orderBy\":[{\"col\":\"tag\",\"sort\":0},{\"col\":\"ramal\",\"sort\":0}]"));
	}

	@Test
	void rolesLimitTheExtensions() {
		String filter = "\"rangeOption\":0,\"reportType\":1,\"columns\":[\"ramal\"],\"orderBy\":[{\"col\":\"ramal\",\"sort\":0}]";
		// Each user gets a different slice of the same data. Asking for 2001 and 2011 returns only
		// the two current-month 2001 rows, since 2011 is dated 2021.
		assertEquals("Ramal\n2010\n", csvText("joao", filter));
		assertEquals(HttpStatus.NO_CONTENT, csv("ana", filter).getStatusCode());
		assertEquals("Ramal\n2001\n2001\n", csvText("supervisor", filter + ",\"extensionLine\":[\"2001\",\"2011\"]"));
		assertEquals("Ramal\n2001\n2001\n2002\n2010\n", csvText("supervisor", filter));
		assertEquals(HttpStatus.FORBIDDEN, csv("admin", filter).getStatusCode());
	}
}
