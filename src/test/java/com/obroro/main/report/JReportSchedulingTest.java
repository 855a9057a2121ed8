/*
 * Tests the report scheduling endpoints. One test points the application's SMTP settings at a
 * local GreenMail server, creates a schedule that sends at once, and reads the mailed PDF and the
 * sending fields then stored. The other test creates an inactive schedule, then searches, updates
 * and deletes it. Each schedule body is built by schedule, and create reads the new id from the
 * response.
 */
package com.obroro.main.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.main.JApplicationTestBase;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.time.LocalDate;
import java.util.Arrays;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;

/**
 * Scheduled PDF report mails: create, search, update, delete, and "send now" to an SMTP sink.
 */
class JReportSchedulingTest extends JApplicationTestBase {

	/**
	 * The port must match the one written into smtp-config in the send test.
	 */
	@RegisterExtension
	static GreenMailExtension smtp = new GreenMailExtension(new ServerSetup(19095, "127.0.0.1", "smtp"));

	private final String tag = String.valueOf(System.nanoTime() % 1000000);
	private final String site = "Sched" + tag;

	@AfterEach
	void deleteTickets() throws Exception {
		// Removes the tickets inserted for this instance's site name after each test.
		update("DELETE FROM bilhe WHERE site = ?", site);
	}

	private String schedule(Integer id, int active, int sendNow) {
		// The filter is escaped twice because it travels as the string value of repData. Once the
		// request is parsed, it reads {"sites":[...],...}.
		String filter = "{\\\"sites\\\":[\\\"" + site + "\\\"],\\\"searchModels\\\":[],\\\"weekSearchModel\\\":[],\\\"callingType\\\":\\\"T\\\",\\\"resultOption\\\":\\\"1\\\"}";
		// A null id gives "idScheduling":null, which create uses for a new schedule.
		return "{\"idScheduling\":" + id + ",\"name\":\"Agenda" + tag + "\",\"author\":\"manager\",\"type\":19,\"periodicity\":0,\"creationDate\":"
				+ System.currentTimeMillis() + ",\"emailTo\":\"chefe@example.com\",\"emailSubject\":\"Assunto" + tag + "\",\"emailBody\":\"Segue\","
				+ "\"repData\":\"" + filter + "\",\"numberOfDaysBefore\":2,\"hour\":8,\"day\":1,\"fileName\":\"site.pdf\",\"sendNow\":" + sendNow
				+ ",\"active\":" + active + ",\"idTimezone\":\"America/Sao_Paulo\"}";
	}

	private Integer create(int active, int sendNow) {
		String body = call(HttpMethod.POST, "/report-scheduling", schedule(null, active, sendNow), String.class).getBody();
		// The regex takes the first idScheduling number in the body. If there is none, the whole
		// body reaches Integer.valueOf and the call throws.
		return Integer.valueOf(body.replaceAll(".*\"idScheduling\":(\\d+).*", "$1"));
	}

	@Test
	void sendNowMailsTheReportAsPdf() throws Exception {
		// The ticket is dated yesterday at noon, and the mailed PDF is expected to list its
		// number.
		update("INSERT INTO bilhe (ramal, data, hora, tempoc, nrdisc, tipo, metodo, custo, site) VALUES ('2001', ?::timestamp, '1970-01-01 12:00:00', "
				+ "'1970-01-01 00:02:30', '1133334444', 'O', 'L', 1.5, ?)", LocalDate.now().minusDays(1) + " 12:00:00", site);
		// The current SMTP setting is kept so the finally block can restore it.
		String before = call(HttpMethod.GET, "/parameter/smtp-config", null, String.class).getBody();
		call(HttpMethod.PUT, "/parameter/smtp-config", "{\"server\":\"127.0.0.1\",\"port\":19095,\"account\":\"relatorios@example.com\","
				+ "\"sender\":\"relatorios@example.com\",\"authentication\":false}", String.class);
		// active and sendNow are both 1, so a mail is expected without waiting for the scheduled
		// hour.
		Integer id = create(1, 1);
		try {
			// Waits up to two minutes for one message to arrive.
			assertTrue(smtp.waitForIncomingEmail(120000, 1), "no mail");
			MimeMessage message = smtp.getReceivedMessages()[0];
			assertEquals("Assunto" + tag, message.getSubject());
			assertEquals("chefe@example.com", message.getAllRecipients()[0].toString());
			// The PDF is expected as the second body part of the multipart message.
			BodyPart attachment = ((MimeMultipart) message.getContent()).getBodyPart(1);
			assertTrue(attachment.getFileName().endsWith("site.pdf"), attachment.getFileName());
			String text = new PdfTextExtractor(new PdfReader(attachment.getInputStream())).getTextFromPage(1);
			assertTrue(text.contains("Ponto de Coleta: " + site) && text.contains("1133334444"), text);
			// Waits briefly before checking that the schedule was stored as sent with a
			// last-sending time.
			Thread.sleep(1000);
			assertEquals(Arrays.asList(1L), query("SELECT count(*) FROM agendamentosrelatorios WHERE id_agendamentorelatorio = ? AND enviado = 1 "
					+ "AND data_ultima IS NOT NULL", id));
		} finally {
			// Deletes the schedule and restores SMTP even when an assertion fails.
			assertEquals(Boolean.TRUE, call(HttpMethod.DELETE, "/report-scheduling/" + id, null, Boolean.class).getBody());
			call(HttpMethod.PUT, "/parameter/smtp-config", before, String.class);
		}
	}

	@Test
	void searchUpdateAndDeleteKeepTheLastSending() throws Exception {
		Integer id = create(0, 0);
		String found = call(HttpMethod.GET, "/report-scheduling/search?pageNumber=1&pageSize=10&startsWith=true&field=name&value=Agenda" + tag, null,
				String.class).getBody();
		assertTrue(found.contains("\"totalResults\":1") && found.contains("\"idScheduling\":" + id), found);
		// The schedule body has no fields for the last sending, so they are set directly to check
		// that the update keeps them.
		update("UPDATE agendamentosrelatorios SET data_ultima = '2025-03-03 08:00:00', enviado = 1 WHERE id_agendamentorelatorio = ?", id);
		// The replace changes only the subject text, from Assunto to Novo.
		assertEquals(Boolean.TRUE, call(HttpMethod.PUT, "/report-scheduling", schedule(id, 0, 0).replace("Assunto", "Novo"), Boolean.class).getBody());
		assertEquals(Arrays.asList("Novo" + tag + " 2025-03-03 08:00:00 1"), query("SELECT enviar_subject || ' ' || data_ultima || ' ' || enviado "
				+ "FROM agendamentosrelatorios WHERE id_agendamentorelatorio = ?", id));
		assertEquals(Boolean.TRUE, call(HttpMethod.DELETE, "/report-scheduling/" + id, null, Boolean.class).getBody());
		// A second delete of the same id is expected to return 404.
		assertEquals(HttpStatus.NOT_FOUND, call(HttpMethod.DELETE, "/report-scheduling/" + id, null, String.class).getStatusCode());
	}
}
