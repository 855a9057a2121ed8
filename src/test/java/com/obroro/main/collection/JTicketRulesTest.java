/*
 * Exercises collection rules against the real validator and scheduler beans. S4 lines are read and
 * cut under an input configuration, S0 lines are checked by field count and type, and IPHost CDRs
 * are validated and converted. Schedules are checked by reading each new central's next reading
 * time. The central and the advanced setting are shared fields that one test mutates in sequence.
 * Each central created through the API is recorded, so that cleanup can stop its scheduler and
 * delete it together with the site rows carrying the unique name.
 */
package com.obroro.main.collection;

import static com.obroro.main.collection.JTicketCollectionTest.s4;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.apphost.commons.entity.dto.JCDRDto;
import com.obroro.apphost.commons.entity.enums.ETicketType;
import com.obroro.main.JApplicationTestBase;
import com.obroro.main.exception.InvalidTicketException;
import com.obroro.main.model.db.JInfoDbAdvancedSetting;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.model.db.JInfoDbConfigurationInput;
import com.obroro.main.model.db.JInfoDbReceivedTicket;
import com.obroro.main.scheduler.JSchedulerComponent;
import com.obroro.main.service.JTicketValidatorService;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.test.util.ReflectionTestUtils;

/** The rules under collection: reading S4, S0 and IPHost tickets, and when a scheduled central reads next. */
class JTicketRulesTest extends JApplicationTestBase {

	@Autowired
	JTicketValidatorService validator;

	@Autowired
	JSchedulerComponent scheduler;

	/**
	 * This fixed central is only handed to the validator calls and is never stored.
	 */
	final JInfoDbCentral central = new JInfoDbCentral(1, "C", 1, 1, "ticketS4", null);
	/**
	 * The S4 test switches options on this setting, and those changes affect every later read in
	 * that test.
	 */
	final JInfoDbAdvancedSetting setting = new JInfoDbAdvancedSetting();
	final List<Integer> centrals = new ArrayList<>();
	final String name = "R" + System.nanoTime();

	@AfterEach
	void cleanUp() throws Exception {
		// The central's scheduler is stopped before its row is deleted.
		for (Integer id : centrals) {
			scheduler.stopSchedulerToCentral(id);
			update("DELETE FROM centrais WHERE id_central = ?", id);
		}
		// One site row is inserted for each schedule call, and all of them share this name.
		update("DELETE FROM sites WHERE site = ?", name);
	}

	JInfoDbReceivedTicket readS4(String date, String dialed, String type, JInfoDbConfigurationInput input) throws Exception {
		// The extension is fixed at 2001, so only the date, dialed number and type vary between
		// reads.
		return validator.convertTicketS4StringToObject(s4("2001", date, dialed, type), central, input, setting);
	}

	@Test
	void s4TicketsAreReadByPositionAndCutAsConfigured() throws Exception {
		JInfoDbConfigurationInput input = new JInfoDbConfigurationInput();
		input.setCutDigits(0);
		input.setCutReceived(true);
		// With cut digit 0, one leading zero is taken off the originated number "001133334444",
		// which gives "01133334444".
		JInfoDbReceivedTicket originated = readS4("10/05/25", "001133334444", "O", input);
		assertEquals("2001", originated.getExtensionLine());
		assertEquals("01133334444", originated.getDialedNumber());
		assertEquals(Instant.parse("2025-05-10T10:15:00Z").toEpochMilli(), originated.getDate().getTimeInMillis());
		// The call time comes back in milliseconds: 125000 is 2 min 5 s.
		assertEquals(125000, originated.getCallTime().getTimeInMillis());
		// With cutReceived set, the received number "9001133335555" comes back as "1133335555".
		assertEquals("1133335555", readS4("10/05/25", "9001133335555", "R", input).getDialedNumber());
		// A date before 2015 is taken as the time of reading.
		assertTrue(Math.abs(readS4("01/01/14", "1133334444", "O", null).getDate().getTimeInMillis() - System.currentTimeMillis()) < 60000);

		assertEquals("O campo RAMAL está incorreto!", assertThrows(InvalidTicketException.class,
				() -> validator.convertTicketS4StringToObject(s4("20A1", "10/05/25", "11", "O"), central, null, setting)).getMessage());
		assertEquals("O campo NÚMERO DISCADO está incorreto!", assertThrows(InvalidTicketException.class, () -> readS4("10/05/25", "abc", "O", null)).getMessage());
		// A number that is only the cut digit is rejected, also with double junction on.
		setting.setDoubleJunction(true);
		// The double junction option is switched off again right after this check, so it does not
		// affect the checks that follow.
		assertEquals("O campo NÚMERO DISCADO está incorreto!", assertThrows(InvalidTicketException.class, () -> readS4("10/05/25", "0", "O", input)).getMessage());
		setting.setDoubleJunction(false);
		setting.setInferiorOriginated(true);
		setting.setInferiorOriginatedValue("00:03:00");
		// Under a three-minute floor for originated calls, the same 125 s call is rejected, while
		// the received one below is kept.
		assertThrows(InvalidTicketException.class, () -> readS4("10/05/25", "1133334444", "O", null));
		assertEquals("1133335555", readS4("10/05/25", "1133335555", "R", null).getDialedNumber());

		// A well-formed line returns null, but losing its first character or having its first two
		// characters replaced by "S5" throws.
		assertNull(validator.checkTicketFormatS4(s4("2001", "10/05/25", "11", "O"), central, null));
		assertThrows(InvalidTicketException.class, () -> validator.checkTicketFormatS4(s4("2001", "10/05/25", "11", "O").substring(1), central, null));
		assertThrows(InvalidTicketException.class, () -> validator.checkTicketFormatS4("S5" + s4("2001", "10/05/25", "11", "O").substring(2), central, null));
	}

	@Test
	void s0AndIpHostTicketsAreChecked() throws Exception {
		String[] fields = new String[21];
		Arrays.fill(fields, "");
		// Twenty-one empty comma-separated fields pass with the ticketS0 type, while twenty
		// fields, or a null type, are rejected.
		assertNull(validator.checkTicketFormatS0(String.join(",", fields), central, "ticketS0"));
		assertThrows(InvalidTicketException.class, () -> validator.checkTicketFormatS0(String.join(",", Arrays.copyOf(fields, 20)), central, "ticketS0"));
		assertThrows(InvalidTicketException.class, () -> validator.checkTicketFormatS0(String.join(",", fields), central, null));
		fields[1] = "2001"; fields[2] = "10/05/25"; fields[3] = "10:00:00"; fields[5] = "00:00:10"; fields[9] = "0A"; fields[11] = "5511"; fields[13] = "RT";
		// With these fields filled in, the conversion rejects the line.
		assertThrows(InvalidTicketException.class, () -> validator.convertTicketS0StringToObject(String.join(",", fields), central, null, setting));

		JCDRDto cdr = new JCDRDto();
		cdr.setSource("+55 11 3333-4444");
		cdr.setDestination("2001");
		cdr.setTicketType(ETicketType.RECEIVED_TRANSF);
		cdr.setDateTime(Instant.parse("2025-05-10T10:15:00Z").toEpochMilli());
		cdr.setTransfer_extension("2002");
		assertTrue(validator.validateIpHostApiTicket(cdr));
		JInfoDbReceivedTicket ticket = validator.convertIpHostCdrToTicket(central, cdr, null, setting);
		// A received transfer maps to type R, with the destination as the extension, the source as
		// the dialed number, attribute T and the transfer extension.
		assertEquals(List.of("R", "2001", "+55 11 3333-4444", "T", "2002"),
				List.of(ticket.getType(), ticket.getExtensionLine(), ticket.getDialedNumber(), ticket.getAttribute(), ticket.getTransf()));
		cdr.setTicketType(ETicketType.INTERNAL);
		// The same CDR marked INTERNAL fails the extension check, and a destination of "20a" fails
		// as well.
		assertEquals("O campo RAMAL está incorreto!", assertThrows(InvalidTicketException.class, () -> validator.validateIpHostApiTicket(cdr)).getMessage());
		cdr.setDestination("20a");
		assertThrows(InvalidTicketException.class, () -> validator.validateIpHostApiTicket(cdr));
	}

	/**
	 * The central is built from defaults with the caller's timing keys merged in and is posted
	 * with a newly inserted site. The scheduler's private config for the new id is then read. The
	 * result is null when no scheduler is attached, and otherwise the next time it will read.
	 */
	Calendar schedule(Map<String, Object> times) throws Exception {
		Map<String, Object> c = new HashMap<>(Map.of("central", name, "hasLicense", 1, "centralType", "ISION", "ip", "127.0.0.1", "port", 2121,
				"ticketType", "ticketS4", "idTimezone", "UTC", "connectionType", 0, "onStart", true, "remoteVerification", false));
		c.putAll(times);
		c.put("idSite", query("INSERT INTO sites (site) VALUES (?) RETURNING id_site", name).get(0));
		Integer id = (Integer) call(HttpMethod.POST, "/central", c, Map.class).getBody().get("idCentral");
		centrals.add(id);
		Object consult = ((Map<?, ?>) ReflectionTestUtils.getField(scheduler, "centralConfigs")).get(id);
		return ReflectionTestUtils.getField(consult, "scheduler") == null ? null : (Calendar) ReflectionTestUtils.getField(consult, "nextTime");
	}

	static long seconds(Calendar calendar) {
		// Milliseconds are truncated to whole seconds so they can be compared with epoch seconds.
		return calendar.getTimeInMillis() / 1000;
	}

	@Test
	void scheduledCentralsReadAtTheirNextTime() throws Exception {
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
		ZonedDateTime lastHour = now.truncatedTo(ChronoUnit.DAYS).plusHours(23).plusMinutes(59);
		// With readings at 00:00 and 23:59 UTC, the next one is 23:59 today while that time is
		// still ahead, otherwise midnight tomorrow. For example, at 15:00 the expected time is
		// 23:59 the same day.
		ZonedDateTime expected = now.isBefore(lastHour) ? lastHour : now.truncatedTo(ChronoUnit.DAYS).plusDays(1);
		assertEquals(expected.toEpochSecond(), seconds(schedule(Map.of("scheduleHour", List.of("00:00", "23:59"), "interval", 0))));

		long inAQuarter = seconds(schedule(Map.of("interval", 15)));
		// An interval of 15 minutes puts the next reading about 900 s from now, with 30 s allowed
		// for the time the call takes.
		assertTrue(Math.abs(inAQuarter - Instant.now().plusSeconds(900).getEpochSecond()) < 30);

		LocalDate tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1);
		// getValue runs from 1 for Monday to 7 for Sunday, so subtracting one indexes this
		// Monday-first list of names.
		String weekDay = List.of("Segunda", "Terça", "Quarta", "Quinta", "Sexta", "Sábado", "Domingo").get(tomorrow.getDayOfWeek().getValue() - 1);
		assertEquals(tomorrow.atTime(10, 0).toEpochSecond(ZoneOffset.UTC),
				seconds(schedule(Map.of("scheduleHour", List.of("10:00"), "interval", 0, "weekDaySchedule", weekDay))));

		// A specific day already gone keeps the central scheduled but queues no reading.
		assertNull(schedule(Map.of("scheduleHour", List.of("10:00"), "interval", 0, "specificDaySchedule", "01/01/2020")));
		// The fourth central created, at index 3, has its input state stored as 1.
		assertEquals(List.of(1), query("SELECT estado FROM inputs WHERE id_central = ?", centrals.get(3)));
	}
}
