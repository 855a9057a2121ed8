/*
 * Exercises the ticket-export settings endpoint and the export that saving those settings starts,
 * which writes tickets and, if asked, exceptions to a file in a temporary directory. setUp keeps
 * the current settings, moves the last-exported ids in parametros up to the current maxima so that
 * only the tickets inserted here are new, and adds two tickets on SITE. restore puts the settings
 * and ids back and deletes the rows. awaitLines polls until the file has the expected line count
 * and id_bilhe has reached the last inserted ticket.
 */
package com.obroro.main.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obroro.main.JApplicationTestBase;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;

/**
 * Export settings (/parameter/export-ticket-config) and the export of calculated tickets that they start.
 */
@SuppressWarnings("rawtypes")
class JExportTicketTest extends JApplicationTestBase {

	static final int SITE = 91003;
	/**
	 * Fixed date, written out as "10/03/21" followed by "12:00" with no separator between them.
	 */
	static final LocalDateTime DATE = LocalDateTime.of(2021, 3, 10, 12, 0);

	@TempDir
	Path dir;

	private Map config;
	/**
	 * Highest ticket id the export is expected to record in parametros.
	 */
	private Object lastTicket;

	@BeforeEach
	void setUp() throws Exception {
		config = call(HttpMethod.GET, "/parameter/export-ticket-config", null, Map.class).getBody();
		// coalesce gives 0 when a table is empty, so the first insert counts as new.
		update("UPDATE parametros SET id_bilhe = (SELECT coalesce(max(id_bilhe), 0) FROM bilhe), id_excecao = (SELECT coalesce(max(id_excecao), 0) FROM excecoes) WHERE id_parametro = 1");
		// tempoc holds a duration as a time on 1970-01-01; 0:01:30 is exported as 00:01:30.
		update("INSERT INTO bilhe (ramal, data, tempoc, nrdisc, custo, tipo, site, id_site) VALUES ('2001', ?, ?, '1133334444', 1.5, 'LDN', 'S9', ?), ('2002', ?, ?, '1133335555', 0.25, 'LOC', 'S9', ?)",
				DATE, LocalDateTime.of(1970, 1, 1, 0, 1, 30), SITE, DATE, LocalDateTime.of(1970, 1, 1, 0, 0, 40), SITE);
		lastTicket = query("SELECT max(id_bilhe) FROM bilhe WHERE id_site = ?", SITE).get(0);
	}

	@AfterEach
	void restore() throws Exception {
		put(config);
		// idTicket and idException come from the settings map read in setUp.
		update("UPDATE parametros SET id_bilhe = ?, id_excecao = ? WHERE id_parametro = 1", config.get("idTicket"), config.get("idException"));
		update("DELETE FROM bilhe WHERE id_site = ?", SITE);
		// Exceptions go before their central and the central before its site, following the
		// references.
		update("DELETE FROM excecoes WHERE id_central IN (SELECT id_central FROM centrais WHERE central = 'csv-central')");
		update("DELETE FROM centrais WHERE central = 'csv-central'");
		update("DELETE FROM sites WHERE site = 'csv-site'");
	}

	private void put(Map settings) {
		assertEquals(HttpStatus.OK, call(HttpMethod.PUT, "/parameter/export-ticket-config", settings, Map.class).getStatusCode());
	}

	private List<String> awaitLines(Path file, int count) throws Exception {
		// Polls up to 100 × 100 ms = 10 s until the file exists, has count lines and id_bilhe
		// equals lastTicket.
		for (int i = 0; i < 100 && (!Files.exists(file) || Files.readAllLines(file).size() != count || !lastTicket.equals(query("SELECT id_bilhe FROM parametros WHERE id_parametro = 1").get(0))); i++)
			Thread.sleep(100);
		// Fails here if time ran out before the export recorded the last ticket.
		assertEquals(lastTicket, query("SELECT id_bilhe FROM parametros WHERE id_parametro = 1").get(0));
		return Files.readAllLines(file, StandardCharsets.ISO_8859_1);
	}

	private void insertException() throws Exception {
		// An exception needs a central, and the central needs a site; RETURNING hands back each
		// new id.
		Object site = query("INSERT INTO sites (site) VALUES ('csv-site') RETURNING id_site").get(0);
		Object central = query("INSERT INTO centrais (central, id_site) VALUES ('csv-central', ?) RETURNING id_central", site).get(0);
		update("INSERT INTO excecoes (ramal, data, tempoc, nrdisc, tipo, id_central) VALUES ('2003', ?, ?, '999', 'LOC', ?)", DATE, LocalDateTime.of(1970, 1, 1, 0, 0, 10), central);
	}

	@Test
	void format1AppendsFixedWidthLinesAndMovesTheLastIds() throws Exception {
		insertException();
		// Without number and cost, a ticket and an exception get blank columns.
		update("UPDATE excecoes SET nrdisc = NULL WHERE ramal = '2003' AND id_central IN (SELECT id_central FROM centrais WHERE central = 'csv-central')");
		update("INSERT INTO bilhe (ramal, data, tempoc, tipo, site, id_site) VALUES ('2004', ?, ?, 'LOC', 'S9', ?)", DATE, LocalDateTime.of(1970, 1, 1, 0, 0, 5), SITE);
		lastTicket = query("SELECT max(id_bilhe) FROM bilhe WHERE id_site = ?", SITE).get(0);
		// Format 1 writes to BILHE2.txt in the export directory.
		Path file = dir.resolve("BILHE2.txt");
		// Pre-existing line that must survive, showing that format 1 appends.
		Files.writeString(file, "anterior\n");
		put(Map.of("exportFormat", 1, "exportPath", dir.toString(), "exportException", true, "timeToExport", 30));
		// 29 blanks = 16 for the number field ("1133334444" plus six spaces) + 13 for the cost
		// ("1.5" plus ten spaces).
		String blank = " ".repeat(29);
		// Tickets come in id order, then the exception.
		assertEquals(List.of("anterior", "2001 10/03/2112:0000:01:301133334444      1.5          LDN ", "2002 10/03/2112:0000:00:401133335555      0.25         LOC ",
				"2004 10/03/2112:0000:00:05" + blank + "LOC ", "2003 10/03/2112:0000:00:10" + blank + "LOC "), awaitLines(file, 5));
		// id_excecao is moved to the highest exception id as well.
		assertEquals(query("SELECT max(id_excecao) FROM excecoes"), query("SELECT id_excecao FROM parametros WHERE id_parametro = 1"));
	}

	@Test
	void format2WritesTheCsvWithTheExceptionsAndExportCanBeTurnedOffTwice() throws Exception {
		insertException();
		Path file = dir.resolve("bilhetes.csv");
		Files.writeString(file, "anterior\n");
		put(Map.of("exportFormat", 2, "exportPath", dir.toString(), "exportException", true, "timeToExport", 30));
		// Format 2 is site;extension;date;duration;number;cost;type. The exception has an empty
		// cost and takes its site name through its central, and the earlier line is gone.
		assertEquals(List.of("S9;2001;10/03/2112:00;00:01:30;1133334444;1.5;LDN", "S9;2002;10/03/2112:00;00:00:40;1133335555;0.25;LOC",
				"csv-site;2003;10/03/2112:00;00:00:10;999;;LOC"), awaitLines(file, 3));
		assertEquals(query("SELECT max(id_excecao) FROM excecoes"), query("SELECT id_excecao FROM parametros WHERE id_parametro = 1"));
		Map off = Map.of("exportFormat", 0, "exportPath", "", "exportException", false, "timeToExport", 30);
		// Disabling twice in a row must also answer 200.
		put(off);
		put(off);
	}
}
