/*
 * Static date and time helpers over Calendar, Date and the java.sql types. Parsers return null on
 * bad input, except the Timestamp converters, which fall back to the epoch. The NoTimezone
 * variants parse in GMT/UTC, while the others use the JVM default zone.
 */
package com.obroro.main.utils;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class JDateTimeUtils {

	/**
	 * Seconds since local midnight in the calendar's own zone: 01:02:03 gives 3723.
	 */
	public static long secondsOfDay(Calendar day) {
		long totalOfMillis = day.getTimeInMillis();
		Calendar dayAux = (Calendar) day.clone();
		dayAux.set(Calendar.HOUR_OF_DAY, 0);
		dayAux.set(Calendar.MINUTE, 0);
		dayAux.set(Calendar.SECOND, 0);
		dayAux.set(Calendar.MILLISECOND, 0);
		long passed = totalOfMillis - dayAux.getTimeInMillis();
		return passed / 1000;
	}

	public static long secondsOfDay(Date day) {
		try {
			// Parses the epoch date in the default zone, so a java.sql.Time built by onlyTime
			// yields its seconds of day: "01:00:00" gives 3600. Any exception, including a null
			// day, returns 0.
			Date dataZerada = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1970-01-01 00:00:00");
			return Math.abs((day.getTime() - dataZerada.getTime()) / 1000);
		} catch (Exception e) {
			return 0;
		}
	}

	public static Calendar minutesIncrement(Calendar time, int quantity) {
		Calendar newTime = (Calendar) time.clone();
		newTime.add(Calendar.MINUTE, quantity);
		return newTime;
	}

	public static Calendar secondsIncrement(Calendar time, int quantity) {
		Calendar newTime = (Calendar) time.clone();
		newTime.add(Calendar.SECOND, quantity);
		return newTime;
	}

	public static int hoursOf(Calendar time) {
		return time.get(Calendar.HOUR_OF_DAY);
	}

	public static int minuteOf(Calendar time) {
		return time.get(Calendar.MINUTE);
	}

	public static boolean sameHour(Calendar date1, Calendar date2) {
		return hoursOf(date1) == hoursOf(date2);
	}

	/**
	 * Counts the clock hours touched, inclusive: 10:15–12:40 gives 3, and 23:10 to 01:05 the next
	 * day gives 24+1-23+1 = 3. Only the day of month is compared, so spans longer than a day still
	 * add 24 only once.
	 */
	public static int countHours(Calendar initialTime, Calendar finalTime) {
		int result;
		if (initialTime.after(finalTime)) {
			result = 0;
		} else {
			if (initialTime.get(Calendar.DAY_OF_MONTH) == finalTime.get(Calendar.DAY_OF_MONTH)) {
				result = (hoursOf(finalTime) - hoursOf(initialTime)) + 1;
			} else {
				result = (hoursOf(finalTime) + 24) - hoursOf(initialTime) + 1;
			}
		}

		return result;
	}

	/**
	 * Integer division truncates toward zero: 90 minutes gives 1. The result is negative when
	 * date1 is earlier.
	 */
	public static long diffInHours(Calendar date1, Calendar date2) {
		long seconds = (date1.getTimeInMillis() - date2.getTimeInMillis()) / 1000;
		long hours = seconds / 3600;
		return hours;
	}

	/**
	 * Same count as countHours, but returns -1 when finalTime is not strictly after initialTime,
	 * so equal times give -1 here and 1 there.
	 */
	public static int amountOfDifferentsHoursBetweenTime(Calendar initialTime, Calendar finalTime) {
		int result = 0;

		// pré requisito finaltime > initialTime
		if (finalTime.after(initialTime)) {
			if (initialTime.get(Calendar.DAY_OF_MONTH) == finalTime.get(Calendar.DAY_OF_MONTH)) {
				result = (hoursOf(finalTime) - hoursOf(initialTime)) + 1;
			} else {
				result = (hoursOf(finalTime) + 24) - hoursOf(initialTime) + 1;
			}
		} else {
			result = -1;
		}

		return result;
	}

	public static Date onlyDate(String formattedDate) {
		try {
			return new SimpleDateFormat("dd/MM/yyyy").parse(formattedDate);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Parses in GMT, so "02/01/1970" yields exactly 86,400,000 ms whatever the JVM zone.
	 */
	public static Timestamp onlyDateNoTimezone(String formattedDate){
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date dt = sdf.parse(formattedDate);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			return new Timestamp(dt.getTime());
		} catch (ParseException e) {
			return null;
		}
	}

	public static Time onlyTime(String formattedTime) {
		try {
			return new Time(new SimpleDateFormat("HH:mm:ss").parse(formattedTime).getTime());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * With GMT, the millisecond value equals seconds of day × 1000: "01:00:00" gives 3,600,000.
	 */
	public static Time onlyTimeNoTimezone(String formattedTime) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

			return new Time(sdf.parse(formattedTime).getTime());
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date toDateAndTime(String formattedDate) {
		try {
			return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(formattedDate);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 3725 gives "01:02:05". Hours are not capped, so 360000 gives "100:00:00". The arguments are
	 * passed as preformatted strings so MessageFormat applies no locale number formatting. A null
	 * seconds value throws on unboxing.
	 */
	public static String secondsToTime(Long seconds) {
		long hours = seconds / 3600;
		long minusHours = seconds - (hours * 3600);
		long minutes = minusHours / 60;
		long minusMinutes = minusHours - (minutes * 60);
		long secondsToLong = minusMinutes;

		return MessageFormat.format("{0}:{1}:{2}", String.format("%02d", hours), String.format("%02d", minutes),
				String.format("%02d", secondsToLong));
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("dd/MM/yyy").format(date);
	}

	public static String formatTime(Date date) {
		return new SimpleDateFormat("HH:mm:ss").format(date);
	}

	public static Calendar dateToCalendar(Date date) {
		if (date == null)
			return null;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	public static Calendar dateToCalendarNoTimezone(Date date) {
		if (date == null)
			return null;
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTime(date);
		return c;
	}

	public static Timestamp dateToTimestamp(Date date) {
		Timestamp timestamp = new Timestamp(date.getTime());
		return timestamp;
	}

	public static Timestamp convertStringToTimestamp(String date, String format) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			Date parsedDate = dateFormat.parse(date);
			return dateToTimestamp(parsedDate);
		} catch (Exception e) {
			// Any parse failure, including a null date or an invalid pattern, returns 1970-01-01
			// 00:00:00 in the default zone. The fallback always parses, so the recursion ends
			// after one step.
			return convertStringToTimestamp("01/01/1970 00:00:00", "dd/MM/yyyy HH:mm:ss");
		}
	}

	public static Timestamp getTimestampOfCalendar(Timestamp value){
		Timestamp time = value;

		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(time.getTime());

		// The deprecated constructor reads these UTC fields as default-zone wall-clock values,
		// taking the year minus 1900 and the same zero-based month as Calendar. In UTC-3, 12:00Z
		// therefore becomes a Timestamp showing 12:00 local.
		Timestamp timestamp = new Timestamp(c.get(Calendar.YEAR)-1900 /*year*/, c.get(Calendar.MONTH) /*month*/, c.get(Calendar.DAY_OF_MONTH) /*day*/, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND));
		return timestamp;
	}

	public static Timestamp convertStringToTimestampNoTimezone(String date, String format){
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date parsedDate = dateFormat.parse(date);
			return dateToTimestamp(parsedDate);
		} catch (Exception e) {
			// The fallback is parsed in GMT, so failures yield the zero instant (0 ms).
			return convertStringToTimestampNoTimezone("01/01/1970 00:00:00", "dd/MM/yyyy HH:mm:ss");
		}
	}
}
