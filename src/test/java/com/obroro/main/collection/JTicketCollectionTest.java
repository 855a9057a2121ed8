package com.obroro.main.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.obroro.main.JApplicationTestBase;
import com.obroro.main.scheduler.JSchedulerComponent;
import com.obroro.stubs.JPbxApiStandIn;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** Ticket collection through the program: FTP (Apache FtpServer), Flux and IPHost APIs (stand-in on 8685), mail (GreenMail). */
class JTicketCollectionTest extends JApplicationTestBase {

	/**
	 * Fixed ports, which the application reaches through the port stored in each central.
	 */
	static final int FTP_PORT = 19070, SMTP_PORT = 19074;
	static Path ftpHome, records;
	static FtpServer ftp;
	static HttpServer pbx;
	/**
	 * The ids created in this test, kept for cleanUp; each test instance has a new list.
	 */
	final List<Integer> centrals = new ArrayList<>();
	/**
	 * A random extension in 30000..89999 that also makes the central, site and serial names
	 * unique.
	 */
	final String ext = String.valueOf(30000 + (int) (Math.random() * 60000));

	@Autowired
	JSchedulerComponent scheduler;

	@BeforeAll
	static void servers() throws Exception {
		ftpHome = Files.createTempDirectory("ftp");
		records = Files.createTempFile("pbx", ".json");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		// Bound to the loopback address only.
		listener.setServerAddress("127.0.0.1");
		listener.setPort(FTP_PORT);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("u");
		user.setPassword("p");
		user.setHomeDirectory(ftpHome.toString());
		user.setAuthorities(List.of(new WritePermission()));
		// A single user u with password p, with the temporary home and write permission, is the
		// only account the centrals log in with.
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		ftp = factory.createServer();
		ftp.start();
		// Started last, and stopped in stopServers with no delay.
		pbx = JPbxApiStandIn.start(8685, records);
	}

	@AfterAll
	static void stopServers() {
		ftp.stop();
		pbx.stop(0);
	}

	@AfterEach
	void cleanUp() throws Exception {
		// Schedules are stopped first, so no collection runs while rows are deleted. Alarms are
		// removed while their inputs still exist for the subquery, and centrals go last.
		for (Integer id : centrals) {
			scheduler.stopSchedulerToCentral(id);
			update("DELETE FROM alarmes WHERE id_input IN (SELECT id_input FROM inputs WHERE id_central = ?)", id);
			update("DELETE FROM bilhetes WHERE id_central = ?", id);
			update("DELETE FROM rejeitados WHERE id_central = ?", id);
			update("DELETE FROM centrais WHERE id_central = ?", id);
		}
		// The site is named after the extension, so one delete covers the sites of every central
		// in the test.
		update("DELETE FROM sites WHERE site = ?", "S" + ext);
	}

	/**
	 * Builds a central request. Map.of takes at most ten pairs, hence two calls, and the result is
	 * copied into a HashMap so tests can change entries. Each call inserts a new site.
	 */
	Map<String, Object> central(String type, String ticketType, int port, int connectionType, String file) throws Exception {
		Map<String, Object> c = new HashMap<>(Map.of("central", "C" + ext, "hasLicense", 1, "centralType", type, "ip", "127.0.0.1",
				"port", port, "login", "u", "password", "p", "ticketType", ticketType, "idTimezone", "UTC", "connectionType", connectionType));
		c.putAll(Map.of("file", file, "scheduleHour", List.of("8:00"), "cutDigits", 0, "interval", 0, "onStart", false, "remoteVerification", false));
		// INSERT ... RETURNING runs through query, so the new site id comes back as the first
		// column.
		c.put("idSite", query("INSERT INTO sites (site) VALUES (?) RETURNING id_site", "S" + ext).get(0));
		c.put("serialNumber", "SN-" + ext);
		return c;
	}

	int create(Map<String, Object> central) {
		// The id is recorded at once, so cleanUp removes the central even if the test fails later.
		Integer id = (Integer) call(HttpMethod.POST, "/central", central, Map.class).getBody().get("idCentral");
		centrals.add(id);
		return id;
	}

	ResponseEntity<Map> getNow(int id) {
		// Runs one collection for the central straight away and returns the answer, with situation
		// and detail in the body.
		return call(HttpMethod.POST, "/scheduler/get-now?idCentral=" + id, null, Map.class);
	}

	/**
	 * Builds a fixed-width S4 line of 124 characters. It holds "S4" at 0, extension at 3, date at
	 * 9, time at 18, duration at 36, "01" at 72, "1" at 78, the dialled number at 82 and the
	 * direction letter at 113.
	 */
	static String s4(String ext, String date, String dialed, String type) {
		StringBuilder b = new StringBuilder(" ".repeat(124));
		b.replace(0, 2, "S4").replace(3, 3 + ext.length(), ext).replace(9, 17, date).replace(18, 26, "10:15:00").replace(36, 44, "00:02:05");
		return b.replace(72, 74, "01").replace(78, 79, "1").replace(82, 82 + dialed.length(), dialed).replace(113, 114, type).toString();
	}

	@Test
	void centralsAndInputs() throws Exception {
		// An ISION central reading S4 lines over FTP with connection type 0.
		Map<String, Object> request = central("ISION", "ticketS4", FTP_PORT, 0, "t.txt");
		int id = create(request);
		Map<?, ?> stored = call(HttpMethod.GET, "/central/" + id, null, Map.class).getBody();
		assertEquals("C" + ext + " SN-" + ext, stored.get("central") + " " + stored.get("serialNumber"));
		// search-id takes a site id and answers the central of that site.
		assertEquals(id, call(HttpMethod.GET, "/central/search-id?id=" + request.get("idSite"), null, Integer.class).getBody());
		assertTrue(call(HttpMethod.GET, "/central/search?pageNumber=1&pageSize=5&startsWith=true&field=central&value=C" + ext, null, String.class)
				.getBody().contains("\"totalResults\":1"));
		// Updates with the id, two times out of order and port 2121. config-input returns the
		// times sorted, zero-padded and joined by ";".
		request.putAll(Map.of("idCentral", id, "scheduleHour", List.of("18:30", "9:00"), "port", 2121));
		assertEquals(true, call(HttpMethod.PUT, "/central", request, Boolean.class).getBody());
		Map<?, ?> config = call(HttpMethod.GET, "/central/config-input?idCentral=" + id, null, Map.class).getBody();
		assertEquals("09:00;18:30", config.get("scheduleHour"));
		assertEquals(2121, config.get("port"));
		assertEquals("ISION", config.get("centralType"));

		// Creating the central also created its input.
		Map<?, ?> input = call(HttpMethod.GET, "/inputs/search-id?idCentral=" + id, null, Map.class).getBody();
		int idInput = (Integer) input.get("idInput");
		assertTrue(call(HttpMethod.GET, "/inputs/all", null, String.class).getBody().contains("\"central\":\"C" + ext + "\""));
		assertTrue(call(HttpMethod.GET, "/inputs/search?pageNumber=1&pageSize=5&startsWith=false&field=central&value=" + ext, null, String.class)
				.getBody().contains("\"idCentral\":" + id));
		assertTrue(call(HttpMethod.GET, "/inputs/monitoring", null, Integer.class).getBody() >= 0);
		// Marks the input alarmed and adds a mail address; both then show in the alarm grid.
		assertEquals(true, call(HttpMethod.PUT, "/inputs/alarm-state?idInput=" + idInput + "&alarmStatus=1", null, Boolean.class).getBody());
		call(HttpMethod.PUT, "/inputs/" + idInput + "?email=ops@example.com", null, Boolean.class);
		String grid = call(HttpMethod.GET, "/alarm/search?pageNumber=1&pageSize=5&startsWith=false&field=central&value=" + ext, null, String.class).getBody();
		assertTrue(grid.contains("\"alarmed\":1") && grid.contains("ops@example.com"), grid);

		// Deleting the central removes its input, and the input list still answers 200.
		assertEquals(true, call(HttpMethod.DELETE, "/central?idCentral=" + id, null, Boolean.class).getBody());
		assertEquals(List.of(), query("SELECT id_input FROM inputs WHERE id_central = ?", id));
		assertEquals(200, call(HttpMethod.GET, "/inputs/all", null, String.class).getStatusCodeValue());
	}

	@Test
	void collectNowOverFtpStoresGoodLinesAndRejectsBadOnes() throws Exception {
		// Two well-formed S4 lines and one short line. The dialled numbers 01133334444 and
		// 001133335555 are stored as 1133334444 and 1133335555.
		Files.write(ftpHome.resolve(ext + ".txt"), List.of(s4(ext, "10/05/25", "01133334444", "O"), s4(ext, "10/05/25", "001133335555", "R"), "S4 short"));
		int id = create(central("ISION", "ticketS4", FTP_PORT, 0, ext + ".txt"));
		// One second back, so the live feed below includes the lines received during this
		// collection.
		long since = System.currentTimeMillis() - 1000;
		assertEquals(1, getNow(id).getBody().get("situation"));
		assertEquals(List.of("1133334444", "1133335555"), query("SELECT nrdisc FROM bilhetes WHERE id_central = ? ORDER BY nrdisc", id));
		// "S4 short" has 8 characters against the 124 of a full line, so it is rejected whole.
		assertEquals(List.of("S4 short"), query("SELECT bilhete FROM rejeitados WHERE id_central = ?", id));
		// formatedDate is given in epoch milliseconds.
		String live = call(HttpMethod.GET, "/ticketing-online?formatedDate=" + since, null, String.class).getBody();
		assertTrue(live.contains("\"ticket\":\"S4 short\",\"processed\":false"), live);
		assertTrue(call(HttpMethod.GET, "/ticketing-online/counters", null, String.class).getBody().contains("\"rejected\":"));
		assertTrue(call(HttpMethod.GET, "/ticket/last-received", null, String.class).getBody().contains("\"response\":"));
		assertEquals(200, call(HttpMethod.GET, "/ticket/last-charged", null, String.class).getStatusCodeValue());
		assertTrue(call(HttpMethod.GET, "/ticket/log", null, String.class).getBody().contains("(esperado 124, obtido 8)"));

		// The same file again: the two tickets are duplicates and are not stored twice.
		getNow(id);
		assertEquals(2, query("SELECT id_bilhete FROM bilhetes WHERE id_central = ?", id).size());

		// S0 lines: 21 comma separated fields; an extension with letters is rejected by the field check.
		String[] s0 = new String[21];
		// By index: 1 extension, 2 date, 3 time, 5 duration, 9 line, 10 route, 11 dialled number,
		// 13 direction and attribute letters. The other fields stay empty.
		Arrays.fill(s0, "");
		s0[1] = ext; s0[2] = "11/05/25"; s0[3] = "09:00:00"; s0[5] = "00:00:30"; s0[9] = "05"; s0[10] = "2"; s0[11] = "0214"; s0[13] = "OG";
		String good = String.join(",", s0);
		// The second line differs only by a letter before the extension.
		s0[1] = "x" + ext;
		Files.write(ftpHome.resolve(ext + ".s0"), List.of(good, String.join(",", s0)));
		Map<String, Object> request = central("ISION", "ticketS0", FTP_PORT, 0, ext + ".s0");
		int s0Id = create(request);
		getNow(s0Id);
		// "0214" is stored as 214, and "OG" splits into direction O and attribute G.
		assertEquals(List.of("214|O|G|05|2"), query("SELECT nrdisc || '|' || tipo || '|' || atrib || '|' || linha || '|' || rota FROM bilhetes WHERE id_central = ?", s0Id));
		assertEquals(List.of("O campo RAMAL está incorreto!"), query("SELECT excecao FROM rejeitados WHERE id_central = ?", s0Id));
	}

	@Test
	void failedCollectionsRaiseAlarmsAndMail() throws Exception {
		// GreenMail listens on the SMTP port that the parameters row is pointed at below, and
		// enviar_email turns mail on for this test.
		GreenMail mail = new GreenMail(new ServerSetup(SMTP_PORT, "127.0.0.1", "smtp"));
		mail.start();
		update("UPDATE parametros SET smtp_server = '127.0.0.1', smtp_porta = ?, smtp_remetente = 'pr@example.com' WHERE id_parametro = 1", SMTP_PORT);
		update("UPDATE configuracao_avancada_bilhetes SET enviar_email = true");
		// The current alarm-storage setting is saved so that finally can restore it.
		boolean store = call(HttpMethod.GET, "/alarm/register-on-bd", null, Boolean.class).getBody();
		call(HttpMethod.PUT, "/alarm/register-on-bd", true, Boolean.class);
		try {
			Map<String, Object> request = central("ISION", "ticketS4", FTP_PORT, 0, "missing.txt");
			// A wrong password and a missing file give a central whose collection fails at login.
			request.put("password", "wrong");
			int id = create(request);
			int idInput = (Integer) call(HttpMethod.GET, "/inputs/search-id?idCentral=" + id, null, Map.class).getBody().get("idInput");
			call(HttpMethod.PUT, "/inputs/" + idInput + "?email=ops@example.com", null, Boolean.class);
			ResponseEntity<Map> passive = getNow(id);
			// A login failure answers 412, with the reason in detail.
			assertEquals(412, passive.getStatusCodeValue());
			assertEquals("Usuário ou senha incorretos", passive.getBody().get("detail"));

			// Active mode (connection type 1) reports the same failure with its alarm code.
			request.putAll(Map.of("idCentral", id, "connectionType", 1));
			call(HttpMethod.PUT, "/central", request, Boolean.class);
			assertEquals(412, getNow(id).getStatusCodeValue());
			// With the right password, the missing file gives 204, and so does port 19079, where
			// no server listens.
			request.put("password", "p");
			call(HttpMethod.PUT, "/central", request, Boolean.class);
			assertEquals(204, getNow(id).getStatusCodeValue());
			request.putAll(Map.of("port", 19079));
			call(HttpMethod.PUT, "/central", request, Boolean.class);
			assertEquals(204, getNow(id).getStatusCodeValue());

			// Waits up to 5 s for four mails, one for each failed collection.
			assertTrue(mail.waitForIncomingEmail(5000, 4));
			assertEquals("Novo alarme", mail.getReceivedMessages()[0].getSubject());
			assertTrue(String.valueOf(mail.getReceivedMessages()[0].getContent()).contains("Central: C" + ext));
			assertTrue(call(HttpMethod.GET, "/alarm/search?pageNumber=1&pageSize=5&startsWith=false&field=central&value=" + ext, null, String.class)
					.getBody().contains("\"alarmed\":1"));
			String alarms = call(HttpMethod.GET, "/alarm?idInput=" + idInput, null, String.class).getBody();
			assertTrue(alarms.contains("Usuário ou senha incorretos") && alarms.contains("nenhum bilhete"), alarms);
			assertEquals(List.of(0), query("SELECT alarmado FROM inputs WHERE id_input = ?", idInput));
			assertEquals(true, call(HttpMethod.DELETE, "/alarm/delete-by-central?idInput=" + idInput, null, Boolean.class).getBody());
			assertEquals(List.of(), query("SELECT id_alarme FROM alarmes WHERE id_input = ?", idInput));

			// With storage turned off, a further failing collection adds no alarm row.
			call(HttpMethod.PUT, "/alarm/register-on-bd", false, Boolean.class);
			assertEquals(false, call(HttpMethod.GET, "/alarm/register-on-bd", null, Boolean.class).getBody());
			getNow(id);
			assertEquals(List.of(), query("SELECT id_alarme FROM alarmes WHERE id_input = ?", idInput));
		} finally {
			// Restores the saved storage setting, then resets the mail parameters to an empty
			// server on port 25 and turns mail off.
			call(HttpMethod.PUT, "/alarm/register-on-bd", store, Boolean.class);
			update("UPDATE parametros SET smtp_server = '', smtp_porta = 25, smtp_remetente = '' WHERE id_parametro = 1");
			update("UPDATE configuracao_avancada_bilhetes SET enviar_email = false");
			mail.stop();
		}
	}

	/**
	 * One Flux API leg in JSON. Every leg uses trunk t1, status answered and a duration of 60 s.
	 */
	static String flux(long id, String linked, String source, String destination, String type, long date) {
		return String.format("{\"id\":%d,\"linkedId\":\"%s\",\"source\":\"%s\",\"destination\":\"%s\",\"trunk\":\"t1\",\"type\":\"%s\",\"status\":\"answered\","
				+ "\"date\":%d,\"duration\":60,\"accountCode\":\"\",\"serial\":\"FX\",\"sequence\":1,\"gmt\":\"UTC\"}", id, linked, source, destination, type, date);
	}

	@Test
	void collectNowOverFluxApiAndReprocessARejectedSession() throws Exception {
		// A start in epoch milliseconds; the later legs add 60000 and 120000 ms.
		long date = 1715016600000L;
		// Three sessions: an outgoing call from the extension, an incoming call answered by queue
		// 3000, and an incoming leg whose source "abc" fails the field check.
		Files.writeString(records, "{\"queues\":[{\"number\":\"3000\"}],\"sessions\":["
				+ "{\"linkedId\":\"L1" + ext + "\",\"tickets\":[" + flux(11, "L1" + ext, ext, "01133334444", "output", date) + "]},"
				+ "{\"linkedId\":\"L2" + ext + "\",\"tickets\":[" + flux(12, "L2" + ext, "1133335555", "3000", "input", date + 60000) + "]},"
				+ "{\"linkedId\":\"L3" + ext + "\",\"tickets\":[" + flux(13, "L3" + ext, "abc", "2002", "input", date + 120000) + "]}]}");
		int id = create(central("FLUX", "ticketFluxApi", 8685, 2, "t.txt"));
		assertEquals(200, getNow(id).getStatusCodeValue());
		// The call answered by queue 3000 gets no duration.
		assertEquals(List.of("O|1133334444|01:00", "R|1133335555|00:00"),
				query("SELECT tipo || '|' || nrdisc || '|' || to_char(tempoc, 'MI:SS') FROM bilhetes WHERE id_central = ? ORDER BY idflux", id));
		// The rejected id is kept for the reprocess request below.
		List<Object> rejected = query("SELECT id_rejeitado FROM rejeitados WHERE id_central = ?", id);
		assertEquals(List.of("L3" + ext + "|ticketFluxApi|13|O campo SOURCE está incorreto!"),
				query("SELECT protocolo || '|' || formato || '|' || idflux || '|' || excecao FROM rejeitados WHERE id_central = ?", id));
		// A second collection finds nothing new and answers 204.
		assertEquals(204, getNow(id).getStatusCodeValue());

		String search = "/bilheterejeitado/search?pageNumber=1&pageSize=5&startsWith=false&field=protocol&value=L3" + ext;
		assertTrue(call(HttpMethod.GET, search, null, String.class).getBody().contains("\"totalResults\":1"));
		Map<String, Object> ticket = new HashMap<>(Map.of("idRejectedTicket", rejected.get(0), "idCentral", id, "format", "ticketFluxApi",
				"protocol", "L3" + ext, "exception", "", "idFlux", 13, "ticket", flux(13, "L3" + ext, "abc", "2002", "input", date + 120000)));
		// Reprocessing the unchanged ticket, still with source "abc", is refused with 400.
		assertEquals(400, call(HttpMethod.POST, "/bilheterejeitado/reprocessar", ticket, String.class).getStatusCodeValue());
		// The ticket is given a valid source, saved, then reprocessed. It is stored under
		// extension 2002 and leaves the rejected table.
		ticket.put("ticket", flux(13, "L3" + ext, "1144445555", "2002", "input", date + 120000));
		assertEquals(true, call(HttpMethod.PUT, "/bilheterejeitado", ticket, Boolean.class).getBody());
		assertEquals("{}", call(HttpMethod.POST, "/bilheterejeitado/reprocessar", ticket, String.class).getBody());
		assertEquals(List.of("2002"), query("SELECT ramal FROM bilhetes WHERE id_central = ? AND idflux = 13", id));
		assertEquals(List.of(), query("SELECT id_rejeitado FROM rejeitados WHERE id_central = ?", id));
	}

	@Test
	void aFailedCollectNowLeavesTheScheduledCentralFreeToBeReadAgain() throws Exception {
		// A Flux leg without status fails the read with an unchecked error.
		Files.writeString(records, "{\"queues\":[{\"number\":\"3000\"}],\"sessions\":[{\"linkedId\":\"L4" + ext + "\",\"tickets\":["
				+ flux(14, "L4" + ext, "1133335555", "3000", "input", 1715016600000L).replace("\"status\":\"answered\",", "") + "]}]}");
		Map<String, Object> central = central("FLUX", "ticketFluxApi", 8685, 2, "t.txt");
		// Scheduled twelve hours ahead and started with the program, so only get-now reads it
		// during the test. substring(0, 5) keeps HH:mm.
		central.putAll(Map.of("onStart", true, "scheduleHour", List.of(LocalTime.now(ZoneOffset.UTC).plusHours(12).toString().substring(0, 5))));
		int id = create(central);
		// The broken leg answers 400. The next get-now, with empty sessions, answers 204, so the
		// failure did not leave the central blocked.
		assertEquals(400, getNow(id).getStatusCodeValue());
		Files.writeString(records, "{\"queues\":[],\"sessions\":[]}");
		assertEquals(204, getNow(id).getStatusCodeValue());
	}

	/**
	 * One IPHost CDR with linkedId "c" plus the id, a duration of 95 s and trunk t2.
	 */
	static String cdr(long id, String source, String destination, String type) {
		return String.format("{\"id\":%d,\"linkedId\":\"c%d\",\"dateTime\":1715022600000,\"duration\":95,\"source\":\"%s\",\"destination\":\"%s\","
				+ "\"trunk\":\"t2\",\"routePbx\":1,\"ticketType\":\"%s\",\"attributes\":null,\"transfer_extension\":null,\"account_code\":\"\",\"passwordCall\":\"\"}",
				id, id, source, destination, type);
	}

	@Test
	void collectOverIpHostApiNowAndByTheScheduler() throws Exception {
		// An originated call to a valid number, and an internal call to "98x", which fails the
		// destination check.
		Files.writeString(records, "{\"cdrs\":[" + cdr(701, ext, "11987654321", "ORIGINATED") + "," + cdr(702, ext, "98x", "INTERNAL") + "]}");
		int id = create(central("IPHOST", "ticketIpHostApi", 2121, 0, "t.txt"));
		assertEquals(200, getNow(id).getStatusCodeValue());
		// The originated CDR is stored with direction O and its IPHost id 701.
		assertEquals(List.of(ext + "|11987654321|O|701"), query("SELECT ramal || '|' || nrdisc || '|' || tipo || '|' || idiphost FROM bilhetes WHERE id_central = ?", id));
		assertEquals(List.of("702|O campo DESTINATION está incorreto!"), query("SELECT idiphost || '|' || excecao FROM rejeitados WHERE id_central = ?", id));
		// Reprocessed with the same bad destination, the CDR stays rejected and the answer says why.
		Map<String, Object> rejected = new HashMap<>(Map.of("idCentral", id, "format", "ticketIpHostApi", "exception", "", "idIpHost", 702,
				"ticket", cdr(702, ext, "98x", "INTERNAL"), "idRejectedTicket", query("SELECT id_rejeitado FROM rejeitados WHERE id_central = ?", id).get(0)));
		ResponseEntity<Map> refused = call(HttpMethod.POST, "/bilheterejeitado/reprocessar", rejected, Map.class);
		assertEquals("400 O campo DESTINATION está incorreto!", refused.getStatusCodeValue() + " " + refused.getBody().get("exception"));

		// A central whose site is gone cannot be loaded: its tickets are rejected as of an invalid central.
		Map<String, Object> orphan = central("IPHOST", "ticketIpHostApi", 2121, 1, "t.txt");
		// The site row is deleted before the central is created, so the central refers to a site
		// that no longer exists.
		update("DELETE FROM sites WHERE id_site = ?", orphan.get("idSite"));
		int orphanId = create(orphan);
		assertEquals(200, getNow(orphanId).getStatusCodeValue());
		// Both CDRs are read again for this central and land in rejected with no central and
		// "Central inválida". update returns the count, which is 2.
		assertEquals(2, update("DELETE FROM rejeitados WHERE id_central IS NULL AND excecao = 'Central inválida' AND idiphost IN (701, 702)"));
		update("DELETE FROM centrais WHERE id_central = ?", orphanId);

		// Scheduled at the next minute, an IPHost central with connection type 0 reads the API as collect-now does.
		if (LocalTime.now(ZoneOffset.UTC).getSecond() > 55) {
			Thread.sleep(6000);
		}
		Map<String, Object> scheduled = central("IPHOST", "ticketIpHostApi", 2121, 0, "t.txt");
		// Scheduled for the next minute in UTC, written as HH:mm.
		scheduled.putAll(Map.of("onStart", true, "scheduleHour", List.of(LocalTime.now(ZoneOffset.UTC).plusMinutes(1).toString().substring(0, 5))));
		int scheduledId = create(scheduled);
		assertTrue(scheduler.isCentralScheduled(scheduledId));
		// estado is 1 while the central is scheduled and 0 after stop-one.
		assertEquals(List.of(1), query("SELECT estado FROM inputs WHERE id_central = ?", scheduledId));
		// Polls once a second, for up to 70 s, until the scheduled read stores a ticket.
		for (int i = 0; i < 70 && query("SELECT id_bilhete FROM bilhetes WHERE id_central = ?", scheduledId).isEmpty(); i++) {
			Thread.sleep(1000);
		}
		// Only CDR 701 is stored; 702 is still rejected.
		assertEquals(List.of(701L), query("SELECT idiphost FROM bilhetes WHERE id_central = ?", scheduledId));
		assertEquals(1, call(HttpMethod.POST, "/scheduler/stop-one?idCentral=" + scheduledId, null, Integer.class).getBody());
		assertFalse(scheduler.isCentralScheduled(scheduledId));
		assertEquals(List.of(0), query("SELECT estado FROM inputs WHERE id_central = ?", scheduledId));

		// The program's start schedules the centrals whose input starts with it.
		scheduler.validateAndStartTicketingOfCentrals();
		assertTrue(scheduler.isCentralScheduled(scheduledId));
		// The first central was created with onStart false, so the start leaves it unscheduled.
		assertFalse(scheduler.isCentralScheduled(id));
		// stop ends every schedule and answers how many it stopped. start-one answers 1 the first
		// time, then 0 because the central is already scheduled.
		assertTrue(call(HttpMethod.POST, "/scheduler/stop", null, Integer.class).getBody() >= 1);
		assertTrue(call(HttpMethod.POST, "/scheduler/start-one?idCentral=" + id, null, Integer.class).getBody() == 1);
		assertEquals(0, call(HttpMethod.POST, "/scheduler/start-one?idCentral=" + id, null, Integer.class).getBody());
		assertEquals(500, call(HttpMethod.DELETE, "/central?idCentral=" + id, null, String.class).getStatusCodeValue());
	}
}
