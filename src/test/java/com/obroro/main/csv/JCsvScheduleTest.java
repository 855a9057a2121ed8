/*
 * Exercises saved report filters and CSV report schedules through the REST API, and the mail run
 * that sends those schedules, with GreenMail as the SMTP server. setUp removes leftovers, keeps
 * the current SMTP settings, points SMTP at the local server and inserts two tickets on SITE.
 * clean restores the settings and deletes every row this class made. The mail run is driven in two
 * ways: through the scheduler component in the background, or by building the private RemindTask
 * by reflection and running it on the test thread. Results are read from the recipients GreenMail
 * received and from the status column of agendamentoscsv, where the tests expect 2 once a schedule
 * was mailed and 0 otherwise.
 */
package com.obroro.main.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;
import com.obroro.main.JApplicationTestBase;
import com.obroro.main.scheduler.JCsvReportSchedulerComponent;
import com.obroro.main.scheduler.JCsvSchedulingConsult;

import java.lang.reflect.Constructor;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;

/**
 * Saved filters (/filter), CSV report schedules (/report-sched) and their hourly mail run, through an SMTP sink.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
class JCsvScheduleTest extends JApplicationTestBase {

	@RegisterExtension
	static GreenMailExtension mail = new GreenMailExtension(new ServerSetup(19101, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

	// Site id used only by this class's tickets, so cleanup can delete them by id_site.
	static final int SITE = 91002;
	// a zone whose local hour is below 22, so that the next hour is a slot of the same day
	static final ZoneId ZONE = ZoneId.of(LocalDateTime.now(ZoneOffset.UTC).getHour() < 22 ? "UTC" : "Etc/GMT+3");

	// Outer instance handed to the RemindTask constructor in runConsult.
	@Autowired
	JCsvSchedulingConsult consult;

	// SMTP settings read before each test; null on a fresh instance until setUp's GET, so clean
	// skips the restore when setUp did not get that far.
	private Map smtp;

	@BeforeEach
	void setUp() throws Exception {
		// Clears rows left by an earlier run that stopped before its AfterEach.
		clean();
		// Read before smtp() overwrites the settings, so clean can put them back.
		smtp = call(HttpMethod.GET, "/parameter/smtp-config", null, Map.class).getBody();
		smtp("127.0.0.1");
		LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
		// Two tickets at the current UTC time; the sendNow test expects their costs 1.5 and 0.25
		// in the CSV.
		update("INSERT INTO bilhe (ramal, data, custo, id_site) VALUES ('2001', ?, 1.5, ?), ('2002', ?, 0.25, ?)", now, SITE, now, SITE);
	}

	@AfterEach
	void clean() throws Exception {
		if (smtp != null)
			call(HttpMethod.PUT, "/parameter/smtp-config", smtp, Map.class);
		// The prefix matches every schedule name built by schedule() and the tests, and every
		// filter name, including the csv-f- filters that schedule() nests.
		update("DELETE FROM agendamentoscsv WHERE nome_agendamento LIKE 'csv-%'");
		update("DELETE FROM filtros WHERE nome_filtro LIKE 'csv-%'");
		update("DELETE FROM bilhe WHERE id_site = ?", SITE);
	}

	private void smtp(String server) {
		assertEquals(HttpStatus.OK, call(HttpMethod.PUT, "/parameter/smtp-config", Map.of("server", server, "port", 19101,
				"account", "relatorios@csv.test", "user", "", "password", "", "sender", "", "authentication", false), Map.class).getStatusCode());
	}

	// Fails the test unless the answer is 200 and returns the parsed body.
	private Map post(String path, String body) {
		var response = call(HttpMethod.POST, path, body, Map.class);
		assertEquals(HttpStatus.OK, response.getStatusCode());
		return response.getBody();
	}

	// First page of ten, matching values that start with the given text.
	private Map search(String path, String field, String value) {
		return call(HttpMethod.GET, path + "/search?pageNumber=1&pageSize=10&startsWith=true&field=" + field + "&value=" + value, null, Map.class).getBody();
	}

	/** Saves a schedule mailing to name@csv.test, with a filter of its own on the tickets of SITE. */
	private int schedule(String name, String fields, String filter) {
		// fields and filter are raw JSON pairs spliced in without braces. For name "agora", the
		// schedule is csv-agora, the subject is "Relatorio agora" and the filter is csv-f-agora;
		// the id comes back as schedulingId.
		return (Integer) post("/report-sched", "{\"name\":\"csv-" + name + "\",\"author\":\"manager\",\"fileExtension\":\"csv\",\"filename\":\"" + name
				+ "\",\"destinationEmail\":\"" + name + "@csv.test\",\"isActive\":1,\"idTimezone\":\"" + ZONE.getId() + "\",\"subject\":\"Relatorio " + name
				+ "\",\"emailBody\":\"<p>anexo</p>\"," + fields + ",\"filter\":{\"filterName\":\"csv-f-" + name + "\",\"format\":0,\"reportType\":1,\"site\":["
				+ SITE + "],\"columns\":[\"ramal\",\"custo\"],\"orderBy\":[{\"col\":\"ramal\",\"sort\":0}]," + filter + "}}").get("schedulingId");
	}

	private Object status(int id) throws Exception {
		return query("SELECT status FROM agendamentoscsv WHERE id_agendamento = ?", id).get(0);
	}

	private void runConsult() throws Exception {
		// RemindTask's declared constructor takes the outer JCsvSchedulingConsult. Running the
		// task directly makes one pass synchronous, so assertions can read its mail and status as
		// soon as run() returns.
		Constructor<?> task = Class.forName(JCsvSchedulingConsult.class.getName() + "$RemindTask").getDeclaredConstructor(JCsvSchedulingConsult.class);
		task.setAccessible(true);
		((Runnable) task.newInstance(consult)).run();
	}

	// Takes the first recipient of each message. The TreeSet sorts them and drops repeats, so the
	// expected string does not depend on send order.
	private String recipients() throws Exception {
		TreeSet<String> to = new TreeSet<>();
		for (MimeMessage message : mail.getReceivedMessages())
			to.add(message.getAllRecipients()[0].toString());
		return String.join(",", to);
	}

	@Test
	void filtersAreSavedCheckedSearchedAndDeleted() {
		int id = (Integer) post("/filter", "{\"filterName\":\"csv-F1\",\"rangeOption\":0,\"format\":0,\"reportType\":1,\"columns\":[\"ramal\",\"custo\"],"
				+ "\"site\":[1,2],\"orderBy\":[{\"col\":\"ramal\",\"sort\":1}]}").get("filterId");
		// A differently cased name still answers true, so the existence check ignores case.
		assertEquals(true, call(HttpMethod.GET, "/filter/checkFilter-exists?filterName=CSV-f1", null, Boolean.class).getBody());
		// Passing the filter's own id answers false, so a filter does not clash with itself when
		// it is edited.
		assertEquals(false, call(HttpMethod.GET, "/filter/checkFilter-exists?filterName=csv-F1&filterId=" + id, null, Boolean.class).getBody());
		assertEquals(true, call(HttpMethod.PUT, "/filter", "{\"filterId\":" + id + ",\"filterName\":\"csv-F2\",\"rangeOption\":1,\"format\":0,\"reportType\":1,"
				+ "\"columns\":[\"ramal\"]}", Boolean.class).getBody());
		Map found = (Map) ((List) search("/filter", "filterName", "csv-F").get("list")).get(0);
		// The search reflects the update: new name, rangeOption 1 and only the ramal column.
		assertEquals(List.of("csv-F2", 1, List.of("ramal")), List.of(found.get("filterName"), found.get("rangeOption"), found.get("columns")));
		assertEquals(true, call(HttpMethod.DELETE, "/filter?idFiltro=" + id, null, Boolean.class).getBody());
		assertEquals(0, search("/filter", "filterName", "csv-F").get("totalResults"));
	}

	@Test
	void schedulesAreSavedCheckedSearchedUpdatedAndDeleted() {
		String body = "{\"name\":\"csv-S1\",\"frequency\":0,\"hour\":8,\"destinationEmail\":\"s1@csv.test\",\"isActive\":1,\"idTimezone\":\"UTC\","
				+ "\"filter\":{\"filterName\":\"csv-f-S1\",\"rangeOption\":0,\"format\":0,\"reportType\":1,\"columns\":[\"ramal\"]}}";
		Map saved = post("/report-sched", body);
		int id = (Integer) saved.get("schedulingId");
		// The same body a second time is refused with 400 because the name already exists.
		assertEquals(HttpStatus.BAD_REQUEST, call(HttpMethod.POST, "/report-sched", body, Map.class).getStatusCode());
		assertEquals(true, call(HttpMethod.GET, "/report-sched/check-exists?name=CSV-s1", null, Boolean.class).getBody());
		assertEquals(false, call(HttpMethod.GET, "/report-sched/check-exists?name=csv-S1&idSchedule=" + id, null, Boolean.class).getBody());
		// The map POST returned is reused as the PUT body, so it already carries schedulingId and
		// the nested filter.
		saved.put("name", "csv-S2");
		saved.put("frequency", 2);
		assertEquals(true, call(HttpMethod.PUT, "/report-sched", saved, Boolean.class).getBody());
		Map found = (Map) ((List) search("/report-sched", "name", "csv-S").get("list")).get(0);
		// Updating the schedule kept its filter, csv-f-S1.
		assertEquals(List.of("csv-S2", 2, "csv-f-S1"), List.of(found.get("name"), found.get("frequency"), ((Map) found.get("filter")).get("filterName")));
		assertEquals(true, call(HttpMethod.DELETE, "/report-sched?idSchedule=" + id, null, Boolean.class).getBody());
		assertEquals(0, search("/report-sched", "name", "csv-S").get("totalResults"));
	}

	@Test
	void sendNowMailsTheZippedCsvFromTheHourlyRun(@Autowired JCsvReportSchedulerComponent scheduler) throws Exception {
		// ZONE keeps the local hour at 21 or below, so hour 23 is never due now; only sendNow can
		// make this schedule go out.
		int id = schedule("agora", "\"frequency\":0,\"hour\":23,\"sendNow\":1", "\"rangeOption\":0");
		// Starts the background run; the wait below allows up to 20 s for one message.
		scheduler.startReportScheduling();
		assertTrue(mail.waitForIncomingEmail(20000, 1));
		MimeMessage message = mail.getReceivedMessages()[0];
		assertEquals("agora@csv.test relatorios@csv.test Relatorio agora",
				message.getAllRecipients()[0] + " " + message.getFrom()[0] + " " + message.getSubject());
		// The attachment is the second part of the multipart.
		BodyPart zip = ((MimeMultipart) message.getContent()).getBodyPart(1);
		assertEquals("agora.zip", zip.getFileName());
		try (ZipInputStream in = new ZipInputStream(zip.getInputStream())) {
			ZipEntry entry = in.getNextEntry();
			assertEquals("agora.csv", entry.getName());
			// Header from the column names, ';' as separator, decimal comma and ISO-8859-1, with
			// rows ordered by ramal as the filter's orderBy asks.
			assertEquals("Ramal;Custo\n2001;1,5\n2002;0,25\n", new String(in.readAllBytes(), "ISO-8859-1"));
		}
		// The status may be written after the mail arrives, so poll up to 50 × 100 ms = 5 s for 2.
		for (int i = 0; i < 50 && !Integer.valueOf(2).equals(status(id)); i++)
			Thread.sleep(100);
		assertEquals(2, status(id));
	}

	@Test
	void dueTimesDecideWhatTheRunMails() throws Exception {
		// Worked example: at 22:30 UTC, ZONE is Etc/GMT+3 (UTC−3), so hour is 19 and hour + 1 is
		// 20, still the same day.
		LocalDateTime local = LocalDateTime.now(ZONE);
		int hour = local.getHour();
		// DayOfWeek numbers Monday 1 to Sunday 7; % 7 + 1 maps Sunday to 1 and Saturday to 7, e.g.
		// Wednesday 3 becomes 4.
		int day = local.getDayOfWeek().getValue() % 7 + 1;
		int[] ids = { schedule("diario", "\"frequency\":0,\"hour\":" + hour, "\"rangeOption\":0"),
				schedule("depois", "\"frequency\":0,\"hour\":" + (hour + 1), "\"rangeOption\":0"),
				schedule("ontem", "\"frequency\":0,\"hour\":" + hour, "\"rangeOption\":0"),
				schedule("umavez", "\"frequency\":0,\"isOnce\":1,\"hour\":" + hour, "\"rangeOption\":0"),
				schedule("hoje", "\"frequency\":0,\"hour\":0", "\"rangeOption\":0"),
				schedule("semanal", "\"frequency\":1,\"day\":" + day + ",\"hour\":" + hour, "\"rangeOption\":0"),
				schedule("mensal", "\"frequency\":2,\"day\":" + local.getDayOfMonth() + ",\"hour\":0", "\"rangeOption\":0"),
				schedule("fimdomes", "\"frequency\":2,\"day\":31,\"hour\":" + (hour + 1), "\"rangeOption\":0"),
				schedule("vazio", "\"frequency\":0,\"hour\":23,\"sendNow\":1", "\"rangeOption\":5,\"initialDate\":\"01/01/2001\",\"finalDate\":\"02/01/2001\"") };
		LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
		// ontem and umavez look last sent two days ago.
		update("UPDATE agendamentoscsv SET data_ultima = ? WHERE id_agendamento IN (?, ?)", now.minusDays(2), ids[2], ids[3]);
		// hoje looks already sent today, which holds it back even though hour 0 has passed.
		update("UPDATE agendamentoscsv SET data_ultima = ? WHERE id_agendamento = ?", now, ids[4]);
		runConsult();
		// Mailed: the due daily run, the one last sent days ago, the weekly and monthly runs due
		// today, and vazio, whose 2001 range still yields a mail. Not mailed: the next hour, day
		// 31 at the next hour, the one-time schedule already sent, and hoje.
		assertEquals("diario@csv.test,mensal@csv.test,ontem@csv.test,semanal@csv.test,vazio@csv.test", recipients());
		// The lambda wraps the checked exception from status(), since the stream cannot throw it.
		List<Object> statuses = Arrays.stream(ids).mapToObj(id -> {
			try {
				return status(id);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}).collect(Collectors.toList());
		// Statuses in the order of ids; only the mailed schedules reach 2.
		assertEquals(Arrays.asList(2, 0, 2, 0, 0, 2, 2, 0, 2), statuses);
	}

	@Test
	void withoutSmtpServerTheScheduleWaitsAtStatusZeroAndGoesOutOnceItIsSet() throws Exception {
		smtp("");
		int id = schedule("semsmtp", "\"frequency\":0,\"hour\":23,\"sendNow\":1", "\"rangeOption\":0");
		runConsult();
		// Without a server the pass sends nothing and leaves the schedule at 0, so it is still
		// pending.
		assertEquals(0, status(id));
		assertEquals(0, mail.getReceivedMessages().length);
		// The next pass sends the same pending schedule and sets 2.
		smtp("127.0.0.1");
		runConsult();
		assertEquals("semsmtp@csv.test", recipients());
		assertEquals(2, status(id));
	}
}
