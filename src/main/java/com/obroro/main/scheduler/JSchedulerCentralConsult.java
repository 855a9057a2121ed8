/*
 * Schedules repeated ticket reads for one central on a one-thread scheduled executor. startShedule
 * marks the input active, then startNewSchedule computes nextTime through setNextTime and
 * schedules a single RemindTask. Each RemindTask run reads tickets and then calls startNewSchedule
 * again, so the chain goes on until stopSchedule cancels the pending future and shuts the executor
 * down. The next time is either now plus a number of interval minutes, or the next entry of a
 * semicolon-separated "HH:mm" list on any day, on a named weekday or on one specific date; hours
 * and indexOfHours keep the position between runs. The static centralsBeingRead list is shared
 * with JSchedulerComponent so that a run is skipped while its central is marked as reading.
 */
package com.obroro.main.scheduler;

import com.obroro.main.logger.JTicketLogger;
import com.obroro.main.model.db.JInfoDbConfigurationInput;
import com.obroro.main.model.db.JInfoDbInput;
import com.obroro.main.service.JInputService;
import com.obroro.main.service.JReceivedTicketService;
import com.obroro.main.utils.ETmpFiles;
import com.obroro.main.utils.JFilesUtils;
import com.obroro.main.utils.JThreadFactoryBuilder;

import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class JSchedulerCentralConsult {

	private JInputService inputService;

	private JReceivedTicketService receivedTicketService;
	private JFilesUtils tmpFileService;

	private JInfoDbConfigurationInput configurationInput = null;
	private JInfoDbInput input = null;
	/**
	 * Filled only for hour-based schedules; interval schedules leave it null and never read it.
	 */
	private List<String> hours;
	/**
	 * Index into hours of the entry nextTime was last set to; setNextTime advances it on each
	 * later call.
	 */
	private int indexOfHours;

	/**
	 * Null until the first hour-based setNextTime; whether it is null decides between the
	 * first-time search and simply advancing to the next entry.
	 */
	private Calendar nextTime;
	
	private ScheduledExecutorService scheduler = null;

	/**
	 * Static and synchronized, so all instances and JSchedulerComponent see the same set of
	 * central ids being read.
	 */
	public static List<Integer> centralsBeingRead = Collections.synchronizedList(new ArrayList<Integer>());
	private ScheduledFuture scheduleHandler = null;

	/**
	 * Holds a Calendar DAY_OF_WEEK constant set by setFromWeekDay, used to skip days until the
	 * matching weekday.
	 */
	private int weekDay;
	private int idCentral;

	public JSchedulerCentralConsult(int idCentral, JInfoDbConfigurationInput configurationInput,
			JReceivedTicketService receivedTicketService, JInputService inputService, JInfoDbInput input) {
		super();
		this.idCentral = idCentral;

		this.configurationInput = configurationInput;
		this.receivedTicketService = receivedTicketService;
		this.inputService = inputService;
		this.input = input;

		// An interval of null or 0 means an hour-based schedule, the same test isIntervalSchedule
		// applies.
		if (this.configurationInput.getInterval() == null
				|| this.configurationInput.getInterval() == 0) {
			loadHours();
		}
	}

	/**
	 * Dispatch status is set to 1 only when the input is not alarmed; state 1 is persisted before
	 * the first schedule is made.
	 */
	public void startShedule() {
		if (input.getAlarmed() == 0) {
			input.setDispatchStatus(1);
		}
		input.setState(1);
		inputService.updateInputOnScheduler(input);
		startNewSchedule();
	}

	public void stopSchedule() {
		// The executor is only cancelled when isSpecificDayAlreadyGone returns 1; cancel(true)
		// interrupts a read in progress. State 0 is persisted in every case.
		if (isSpecificDayAlreadyGone(configurationInput) != 0) {
			if (scheduler != null) {
				scheduleHandler.cancel(true);
				scheduler.shutdown();
			}
		}

		input.setState(0);
		inputService.updateInputOnScheduler(input);

		JTicketLogger.getInstance().info("Agendamento de leitura da Central " + idCentral + " foi cancelado");
	}

	private void startNewSchedule() {
		setNextTime();
		// nextTime is computed before the input is reloaded, so the log lines and later runs use
		// the latest stored input.
		input = inputService.consultInputFromCentral(idCentral);

		JTicketLogger.getInstance().info("Agendando leitura da Central " + idCentral);
		JTicketLogger.getInstance().info("Próxima Leitura será em: " + nextTime.getTime().toString());

		if (isSpecificDayAlreadyGone(configurationInput) != 0) {
			if (scheduler == null) {
				ThreadFactory customThreadfactory = new JThreadFactoryBuilder()
						.setNamePrefix("thread_JMainApplication_ticketing_scheduler")
						.build();
				// Created once and reused by every later startNewSchedule call from RemindTask.
				scheduler = Executors.newScheduledThreadPool(1, customThreadfactory);
			}

			Calendar today = new GregorianCalendar();
			// Delay is nextTime minus now in milliseconds; a negative delay makes the executor run
			// the task at once.
			long milisecondsToRun = (nextTime.getTime().getTime()) - today.getTimeInMillis();

			scheduleHandler = scheduler.schedule(new RemindTask(), milisecondsToRun, TimeUnit.MILLISECONDS);
		} else {
			System.out.println("Dia específico da Central " + idCentral
					+ " é anterior ao dia atual. O agendamento está ativo, porém não será executado.");
		}
	}

	/**
	 * Returns 1 when there is no specific day, 0 when the hour list is empty or has an empty
	 * entry, otherwise whether any hour on that day is still ahead. Example: hours "08:00;18:00"
	 * and now at noon of the specific day gives 18:00 ahead, so 1. A blank scheduleHour splits
	 * into [""] and returns 0.
	 */
	private int isSpecificDayAlreadyGone(JInfoDbConfigurationInput configuration) {
		int toBeShow = 1;

		if (configuration.getSpecificDaySchedule() == null) {
			return toBeShow;
		} else {
			List<String> hours = new ArrayList<>(
					Arrays.asList(configuration.getScheduleHour().split(";")));
			if (hours.isEmpty() || hours.contains("")) {
				return 0;
			} else {
				Calendar specificDay = Calendar.getInstance(TimeZone.getTimeZone(configuration.getIdTimezone()));
				specificDay.setTimeInMillis(configurationInput.getSpecificDaySchedule().getTimeInMillis());
				return setHoursInDate(specificDay, hours);
			}
		}
	}

	/**
	 * Works on a clone so the caller's Calendar is unchanged; hours are tried in list order and
	 * the first one later than now returns 1, otherwise 0.
	 */
	private int setHoursInDate(Calendar date, List<String> hours) {

		int toBeShow = 0;
		Calendar aux = (Calendar) date.clone();

		for (String string : hours) {
			String[] hourSplited = string.split(":");

			aux.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourSplited[0]));
			aux.set(Calendar.MINUTE, Integer.valueOf(hourSplited[1]));
			aux.set(Calendar.SECOND, Integer.valueOf(0));

			if (System.currentTimeMillis() < aux.getTimeInMillis()) {
				toBeShow = 1;
				return toBeShow;
			}
		}
		return toBeShow;
	}

	private void setNextTime() {

		// Interval mode counts from now: an interval of 15 adds 15 * 60000 = 900000 ms.
		if (isIntervalSchedule()) {
			TimeZone tz = TimeZone.getTimeZone(configurationInput.getIdTimezone());
			nextTime = Calendar.getInstance(tz);

			nextTime.setTimeInMillis((nextTime.getTimeInMillis() + (configurationInput.getInterval() * 60000)));
		} else {
			if (nextTime == null) {
				indexOfHours = 0;

				if (isWeekDaySchedule()) {
					setFromWeekDay(configurationInput.getWeekDaySchedule());
				} else if (isSpecificDaySchedule()) {
					nextTime = Calendar.getInstance(TimeZone.getTimeZone(configurationInput.getIdTimezone()));
					nextTime.setTimeInMillis(configurationInput.getSpecificDaySchedule().getTimeInMillis());
				} else {
					TimeZone tz = TimeZone.getTimeZone(configurationInput.getIdTimezone());
					nextTime = Calendar.getInstance(tz);
				}
				// Walks the hours until one is not yet past. Example: hours "08:00;18:00" at 12:00
				// gives 08:00 (past), then 18:00 (ahead), and stops with indexOfHours at 1.
				while (indexOfHours < hours.size()) {
					nextTime = setHoursInDate(nextTime);

					if (System.currentTimeMillis() <= nextTime.getTimeInMillis()) {
						break;
					}
					indexOfHours++;
				}

				// All of today's hours have passed, so this moves to the first hour of the next
				// day, or of the next matching weekday. A specific day is never advanced.
				if (indexOfHours == hours.size() && !isSpecificDaySchedule()) {
					nextTime.add(Calendar.DATE, 1);
					if (isWeekDaySchedule()) {
						while (nextTime.get(Calendar.DAY_OF_WEEK) != (weekDay)) {
							nextTime.add(Calendar.DATE, 1);
						}
					}
					indexOfHours = 0;

					nextTime = setHoursInDate(nextTime);
				}
			} else {
				// Later calls advance from the previous nextTime, not from the current time, so
				// each run moves to the following list entry.
				indexOfHours++;

				if (indexOfHours < hours.size()) {
					nextTime = setHoursInDate(nextTime);
				} else {
					// For a specific-day schedule past its last hour, nextTime is left as it was.
					if (!isSpecificDaySchedule()) {
						indexOfHours = 0;
						nextTime.add(Calendar.DATE, 1);
						// The hour is set before the weekday loop; adding whole days keeps that
						// hour of the day.
						nextTime = setHoursInDate(nextTime);
						if (isWeekDaySchedule()) {
							while (nextTime.get(Calendar.DAY_OF_WEEK) != (weekDay)) {
								nextTime.add(Calendar.DATE, 1);
							}
						}
					}
				}
			}
		}
	}

	private void loadHours() {
		// "08:00;18:00" becomes ["08:00", "18:00"]; the entries must be in ascending order for the
		// search in setNextTime to pick the earliest future hour.
		hours = new ArrayList<>(Arrays.asList(configurationInput.getScheduleHour().split(";")));
	}

	private boolean isEmptyOrNull(String str) {
		return str == null || str.isEmpty();
	}

	private boolean isWeekDaySchedule() {
		// With both a weekday and a specific day set, neither this nor isSpecificDaySchedule is
		// true, and setNextTime treats the schedule as daily.
		return !isEmptyOrNull(configurationInput.getWeekDaySchedule())
				&& configurationInput.getSpecificDaySchedule() == null;
	}

	private boolean isIntervalSchedule() {
		return configurationInput.getInterval() != null && configurationInput.getInterval() != 0;
	}

	@SuppressWarnings("unused")
	private boolean specificDayAlreadyGone() {
		return isSpecificDaySchedule() && (System.currentTimeMillis() > nextTime.getTimeInMillis());
	}

	private void setFromWeekDay(String weekDayInPortuguese) {
		if (weekDayInPortuguese.equals("Domingo")) {
			weekDay = Calendar.SUNDAY;
		} else if (weekDayInPortuguese.equals("Segunda")) {
			weekDay = Calendar.MONDAY;
		} else if (weekDayInPortuguese.equals("Terça")) {
			weekDay = Calendar.TUESDAY;
		} else if (weekDayInPortuguese.equals("Quarta")) {
			weekDay = Calendar.WEDNESDAY;
		} else if (weekDayInPortuguese.equals("Quinta")) {
			weekDay = Calendar.THURSDAY;
		} else if (weekDayInPortuguese.equals("Sexta")) {
			weekDay = Calendar.FRIDAY;
		} else if (weekDayInPortuguese.equals("Sábado")) {
			weekDay = Calendar.SATURDAY;
		}

		TimeZone tz = TimeZone.getTimeZone(configurationInput.getIdTimezone());
		nextTime = Calendar.getInstance(tz);

		// Starts from today in the configured time zone, so today counts when it already is the
		// matching weekday.
		while (nextTime.get(Calendar.DAY_OF_WEEK) != (weekDay)) {
			nextTime.add(Calendar.DATE, 1);
		}
	}

	/**
	 * Changes and returns the same Calendar, using the entry at indexOfHours. An empty first entry
	 * is replaced by "00:00" in the list itself, so a blank hour means midnight. Example: "07:30"
	 * sets hour 7, minute 30, second 0; milliseconds are not reset.
	 */
	private Calendar setHoursInDate(Calendar date) {

		if ("".equals(hours.get(0))) {
			hours.set(0, "00:00");
		}

		String[] hourSplited = hours.get(indexOfHours).split(":");

		date.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourSplited[0]));
		date.set(Calendar.MINUTE, Integer.valueOf(hourSplited[1]));
		date.set(Calendar.SECOND, Integer.valueOf(0));

		return date;
	}

		private boolean isSpecificDaySchedule() {
		return isEmptyOrNull(configurationInput.getWeekDaySchedule())
				&& configurationInput.getSpecificDaySchedule() != null;
	}

	/**
	 * Order of a run: mark the id, replay tickets left in the central's temporary file and rename
	 * it to a timestamped old file, fetch new tickets from the server, delete the temporary file.
	 * Exceptions are printed and swallowed, so the id is still cleared and the next run is still
	 * scheduled.
	 */
	private class RemindTask implements Runnable {
		@Override
		public void run() {
			// centralsBeingRead is static, shared by all instances and by JSchedulerComponent. A run is
			// skipped while its central id is in it.
			if (!centralsBeingRead.contains(idCentral)) {
				centralsBeingRead.add(idCentral);
				JTicketLogger.getInstance()
						.info("Agendamento de leitura da central " + input.getIdCentral() + " em execução");
				
				try {
					
					tmpFileService = new JFilesUtils();
					
					ArrayList<String> unprocessedTicketsFromCentral = tmpFileService
							.ReadFile(ETmpFiles.TICKET_TMP_FILE.getFile(Integer.toString(idCentral)));
 
				    if (unprocessedTicketsFromCentral != null) {
						receivedTicketService.persistLateTickets(unprocessedTicketsFromCentral, idCentral);
						tmpFileService.renameFile(
								ETmpFiles.TICKET_TMP_FILE.getFile(Integer.toString(idCentral)), ETmpFiles.TICKET_OLD_FILE
										.getFile(Integer.toString(idCentral), new Timestamp(System.currentTimeMillis()).toString()));
					}
				    
						// Connection type 0 or 1 combined with central type 1 is passed as 3; any other
						// combination passes the stored connection type.
						receivedTicketService.retrieveTicketsFromServerAndPersist(configurationInput.getFile(),
								configurationInput.getPort(), configurationInput.getLogin(),
								configurationInput.getPassword(), InetAddress.getByName(configurationInput.getIp()),
								idCentral,
								(configurationInput.getConnectionType() == 1 || configurationInput.getConnectionType() == 0)
										&& configurationInput.getCentralType() == 1 ? 3
												: configurationInput.getConnectionType(),
										null);
						// Reached only when the server fetch did not throw; after a failure the
						// temporary file stays and is replayed on the next run.
						tmpFileService.deleteFile(ETmpFiles.TICKET_TMP_FILE.getFile(Integer.toString(idCentral)));
						
 
				} catch (Exception e) {
					e.printStackTrace();
				}

				JTicketLogger.getInstance().info("Leitura Finalizada");
				// removeAll drops every copy of the id, including copies added through
				// JSchedulerComponent.setCentralReading.
				centralsBeingRead.removeAll(Collections.singleton(idCentral));
			} else 
				JTicketLogger.getInstance().info("Leitura da central " + input.getIdCentral() + " não realizada por ja estar em andamento");
			
			
			// The id is cleared only by the run that added it.
			
			startNewSchedule();
		}
	}



	private void setNextTimeInMoreMinutes(int minutes) {
		Calendar nextTime = this.nextTime;
		nextTime = Calendar.getInstance();
		nextTime.setTimeInMillis(Calendar.getInstance().getTimeInMillis() + (minutes * 60000 * 5));
	}

}
