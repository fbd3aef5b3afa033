/*
 * Holds fixed date tables and helpers for parsing text into LocalDate, converting between
 * LocalDate and Date, and checking dates against those tables. Every member is static, so
 * instances carry no state. getDate tries DATE_FORMATTERS in order and then DATE_FORMATS, and
 * returns the first date that parses. isMarketClosed checks marketClosures first and then falls
 * back to isHoliday, so any date that counts as a holiday also counts as closed. Both conversions
 * use the JVM's default time zone, so a round trip gives back the same date only while that zone
 * stays the same.
 */
package vellelor.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class KoDateUtils {

	private static final long serialVersionUID = 1L;
	/**
	 * isHoliday matches these dates by equality only, and nothing else counts as a holiday. The
	 * list is unsorted, since a second run of dates is appended after 2020, so lookup is a linear
	 * scan and new dates can be appended anywhere.
	 */
	private static LocalDate[] holidays = new LocalDate[] {
		LocalDate.of(2000, 1, 1), LocalDate.of(2000, 1, 17), LocalDate.of(2000, 2, 21),
		LocalDate.of(2000, 5, 29), LocalDate.of(2000, 7, 4), LocalDate.of(2000, 9, 4), LocalDate.of(2000, 10, 9),
		LocalDate.of(2000, 11, 11), LocalDate.of(2000, 11, 23), LocalDate.of(2000, 12, 25),
		LocalDate.of(2001, 1, 1), LocalDate.of(2001, 1, 15), LocalDate.of(2001, 2, 19),
		LocalDate.of(2001, 5, 28), LocalDate.of(2001, 7, 4), LocalDate.of(2001, 9, 3), LocalDate.of(2001, 10, 8),
		LocalDate.of(2001, 11, 11), LocalDate.of(2001, 11, 22), LocalDate.of(2001, 12, 25),
		LocalDate.of(2002, 1, 1), LocalDate.of(2002, 1, 21), LocalDate.of(2002, 2, 18),
		LocalDate.of(2002, 5, 27), LocalDate.of(2002, 7, 4), LocalDate.of(2002, 9, 2), LocalDate.of(2002, 10, 14),
		LocalDate.of(2002, 11, 11), LocalDate.of(2002, 11, 28), LocalDate.of(2002, 12, 25),
		LocalDate.of(2003, 1, 1), LocalDate.of(2003, 1, 20), LocalDate.of(2003, 2, 17),
		LocalDate.of(2003, 5, 26), LocalDate.of(2003, 7, 4), LocalDate.of(2003, 9, 1), LocalDate.of(2003, 10, 13),
		LocalDate.of(2003, 11, 11), LocalDate.of(2003, 11, 27), LocalDate.of(2003, 12, 25),
		LocalDate.of(2004, 1, 1), LocalDate.of(2004, 1, 19), LocalDate.of(2004, 2, 16),
		LocalDate.of(2004, 5, 31), LocalDate.of(2004, 7, 4), LocalDate.of(2004, 7, 5), LocalDate.of(2004, 9, 6),
		LocalDate.of(2004, 10, 11), LocalDate.of(2004, 11, 11), LocalDate.of(2004, 11, 25), LocalDate.of(2004, 12, 24),
		LocalDate.of(2004, 12, 25), LocalDate.of(2004, 12, 31),
		LocalDate.of(2005, 1, 1), LocalDate.of(2005, 1, 17), LocalDate.of(2005, 2, 21),
		LocalDate.of(2005, 5, 30), LocalDate.of(2005, 7, 4), LocalDate.of(2005, 9, 5), LocalDate.of(2005, 10, 10),
		LocalDate.of(2005, 11, 11), LocalDate.of(2005, 11, 24), LocalDate.of(2005, 12, 25), LocalDate.of(2005, 12, 26),
		LocalDate.of(2006, 1, 1), LocalDate.of(2006, 1, 2), LocalDate.of(2006, 1, 16), LocalDate.of(2006, 2, 20),
		LocalDate.of(2006, 5, 29), LocalDate.of(2006, 7, 4), LocalDate.of(2006, 9, 4),
		LocalDate.of(2006, 10, 9), LocalDate.of(2006, 11, 11), LocalDate.of(2006, 11, 23), LocalDate.of(2006, 12, 25),
		LocalDate.of(2007, 1, 1), LocalDate.of(2007, 1, 15), LocalDate.of(2007, 2, 19),
		LocalDate.of(2007, 5, 28), LocalDate.of(2007, 7, 4), LocalDate.of(2007, 9, 3), LocalDate.of(2007, 10, 8),
		LocalDate.of(2007, 11, 11), LocalDate.of(2007, 11, 22), LocalDate.of(2007, 12, 25),
		LocalDate.of(2008, 1, 1), LocalDate.of(2008, 1, 21), LocalDate.of(2008, 2, 18),
		LocalDate.of(2008, 5, 26), LocalDate.of(2008, 7, 4), LocalDate.of(2008, 9, 1), LocalDate.of(2008, 10, 13),
		LocalDate.of(2008, 11, 11), LocalDate.of(2008, 11, 27), LocalDate.of(2008, 12, 25),
		LocalDate.of(2009, 1, 1), LocalDate.of(2009, 1, 19), LocalDate.of(2009, 2, 16),
		LocalDate.of(2009, 5, 25), LocalDate.of(2009, 7, 3), LocalDate.of(2009, 7, 4), LocalDate.of(2009, 9, 7),
		LocalDate.of(2009, 10, 12), LocalDate.of(2009, 11, 11), LocalDate.of(2009, 11, 26), LocalDate.of(2009, 12, 25),
		LocalDate.of(2010, 1, 1), LocalDate.of(2010, 1, 18), LocalDate.of(2010, 2, 15),
		LocalDate.of(2010, 5, 31), LocalDate.of(2010, 7, 4), LocalDate.of(2010, 7, 5), LocalDate.of(2010, 9, 6),
		LocalDate.of(2010, 10, 11), LocalDate.of(2010, 11, 11), LocalDate.of(2010, 11, 25), LocalDate.of(2010, 12, 24),
		LocalDate.of(2010, 12, 25), LocalDate.of(2010, 12, 31),
		LocalDate.of(2011, 1, 1), LocalDate.of(2011, 1, 17), LocalDate.of(2011, 2, 21),
		LocalDate.of(2011, 5, 30), LocalDate.of(2011, 7, 4), LocalDate.of(2011, 9, 5), LocalDate.of(2011, 10, 10),
		LocalDate.of(2011, 11, 11), LocalDate.of(2011, 11, 24), LocalDate.of(2011, 12, 25), LocalDate.of(2011, 12, 26),
		LocalDate.of(2012, 1, 1), LocalDate.of(2012, 1, 2), LocalDate.of(2012, 1, 16), LocalDate.of(2012, 2, 20),
		LocalDate.of(2012, 5, 28), LocalDate.of(2012, 7, 4), LocalDate.of(2012, 9, 3),
		LocalDate.of(2012, 10, 8), LocalDate.of(2012, 11, 11), LocalDate.of(2012, 11, 22), LocalDate.of(2012, 12, 25),
		LocalDate.of(2013, 1, 1), LocalDate.of(2013, 1, 21), LocalDate.of(2013, 2, 18),
		LocalDate.of(2013, 5, 27), LocalDate.of(2013, 7, 4), LocalDate.of(2013, 9, 2), LocalDate.of(2013, 10, 14),
		LocalDate.of(2013, 11, 11), LocalDate.of(2013, 11, 28), LocalDate.of(2013, 12, 25),
		LocalDate.of(2014, 1, 1), LocalDate.of(2014, 1, 20), LocalDate.of(2014, 2, 17),
		LocalDate.of(2014, 5, 26), LocalDate.of(2014, 7, 4), LocalDate.of(2014, 9, 1), LocalDate.of(2014, 10, 13),
		LocalDate.of(2014, 11, 11), LocalDate.of(2014, 11, 27), LocalDate.of(2014, 12, 25),
		LocalDate.of(2015, 1, 1), LocalDate.of(2015, 1, 19), LocalDate.of(2015, 2, 16),
		LocalDate.of(2015, 5, 25), LocalDate.of(2015, 7, 3), LocalDate.of(2015, 7, 4), LocalDate.of(2015, 9, 7),
		LocalDate.of(2015, 10, 12), LocalDate.of(2015, 11, 11), LocalDate.of(2015, 11, 26), LocalDate.of(2015, 12, 25),
		LocalDate.of(2016, 1, 1), LocalDate.of(2016, 1, 18), LocalDate.of(2016, 2, 15), LocalDate.of(2016, 5, 30),
		LocalDate.of(2016, 7, 4), LocalDate.of(2016, 9, 5), LocalDate.of(2016, 10, 10), LocalDate.of(2016, 11, 11),
		LocalDate.of(2016, 11, 24), LocalDate.of(2016, 12, 25), LocalDate.of(2016, 12, 26),
		LocalDate.of(2017, 1, 1), LocalDate.of(2017, 1, 2), LocalDate.of(2017, 1, 16), LocalDate.of(2017, 2, 20),
		LocalDate.of(2017, 5, 29), LocalDate.of(2017, 7, 4), LocalDate.of(2017, 9, 4), LocalDate.of(2017, 10, 9),
		LocalDate.of(2017, 11, 11), LocalDate.of(2017, 11, 23), LocalDate.of(2017, 12, 25),
		LocalDate.of(2018, 1, 1), LocalDate.of(2018, 1, 15), LocalDate.of(2018, 2, 19), LocalDate.of(2018, 5, 28),
		LocalDate.of(2018, 7, 4), LocalDate.of(2018, 9, 3), LocalDate.of(2018, 10, 8), LocalDate.of(2018, 11, 11),
		LocalDate.of(2018, 11, 22), LocalDate.of(2018, 12, 25),
		LocalDate.of(2019, 1, 1), LocalDate.of(2019, 1, 21), LocalDate.of(2019, 2, 18), LocalDate.of(2019, 5, 27),
		LocalDate.of(2019, 7, 4), LocalDate.of(2019, 9, 2), LocalDate.of(2019, 10, 14), LocalDate.of(2019, 11, 11),
		LocalDate.of(2019, 11, 28), LocalDate.of(2019, 12, 25),
		LocalDate.of(2020, 1, 1), LocalDate.of(2020, 1, 20), LocalDate.of(2020, 2, 17), LocalDate.of(2020, 5, 25),
		LocalDate.of(2020, 7, 3), LocalDate.of(2020, 7, 4), LocalDate.of(2020, 9, 7), LocalDate.of(2020, 10, 12),
		LocalDate.of(2020, 11, 11), LocalDate.of(2020, 11, 26), LocalDate.of(2020, 12, 25),
		LocalDate.of(2000, 4, 21), LocalDate.of(2001, 4, 13), LocalDate.of(2002, 3, 29), LocalDate.of(2003, 4, 18),
		LocalDate.of(2004, 4, 9), LocalDate.of(2005, 3, 25), LocalDate.of(2006, 4, 14), LocalDate.of(2007, 4, 6),
		LocalDate.of(2008, 3, 21), LocalDate.of(2009, 4, 10), LocalDate.of(2010, 4, 2), LocalDate.of(2011, 4, 22),
		LocalDate.of(2012, 4, 6), LocalDate.of(2013, 3, 29), LocalDate.of(2014, 4, 18), LocalDate.of(2015, 4, 3) };
	/**
	 * Checked only by isMarketClosed, never by isHoliday. The field is public and mutable, so
	 * other code can read or change the array in place.
	 */
	public static LocalDate[] marketClosures = { LocalDate.of(2004, 6, 11), LocalDate.of(2012, 10, 30), LocalDate
		.of(2007,
			1, 2), LocalDate.of(2001, 9, 11), LocalDate.of(2001, 9, 12), LocalDate.of(2001, 9, 13), LocalDate.of(2001,
				9, 14) };
	/**
	 * Tried in this order after DATE_FORMATTERS, and the first pattern that parses wins. For
	 * example, "03/04/2011" fails "yyyyMMdd", "dd-MM-yyyy" and "yyyy-MM-dd", then matches
	 * "MM/dd/yyyy" and gives 2011-03-04. Patterns with a time part still yield only the date. MMM
	 * and MMMM month names are matched in the default locale, and "yy" reads two digits as
	 * 2000-2099.
	 */
	private static String[] DATE_FORMATS = new String[] {
		// Generic Basic Date
		"yyyyMMdd",
		// Generic Date
		"dd-MM-yyyy", "yyyy-MM-dd", "MM/dd/yyyy", "M/dd/yyyy", "M/d/yyyy", "yyyy/MM/dd", "dd MMM yyyy",
		"dd MMMM yyyy",
		// Generic Basic Date Time
		"yyyyMMddHHmm", "yyyyMMdd HHmm",
		// Generic Date Time
		"dd-MM-yyyy HH:mm", "yyyy-MM-dd HH:mm", "MM/dd/yyyy HH:mm", "yyyy/MM/dd HH:mm", "dd MMM yyyy HH:mm",
		"dd MMMM yyyy HH:mm",
		// Generic Basic Date Time with seconds
		"yyyyMMddHHmmss", "yyyyMMdd HHmmss",
		// Generic Date Time with seconds
		"dd-MM-yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy HH:mm:ss", "yyyy/MM/dd HH:mm:ss",
		"dd MMM yyyy HH:mm:ss", "dd MMMM yyyy HH:mm:ss",
		// Different
		"yyyy-MMM-dd", "dd-MMM-yy", "d-MMM-yy",

	};
	/**
	 * Tried before DATE_FORMATS. Time-only entries can never produce a LocalDate, so their parse
	 * throws and the loop moves on. Date-time entries keep only the date, so "2011-12-03T10:15:30"
	 * fails ISO_DATE and then parses as 2011-12-03 through ISO_DATE_TIME.
	 */
	private static DateTimeFormatter[] DATE_FORMATTERS =
		new DateTimeFormatter[] {
			// Basic ISO calendar date, for example '20111203'
			DateTimeFormatter.BASIC_ISO_DATE,
			// ISO date with an optional offset, for example '2011-12-03+01:00'
			DateTimeFormatter.ISO_DATE,
			// ISO date-time with the offset if available, for example '2011-12-03T10:15:30+01:00'
			DateTimeFormatter.ISO_DATE_TIME,
			// ISO instant in UTC, such as '2011-12-03T10:15:30Z'
			DateTimeFormatter.ISO_INSTANT,
			// ISO local date, such as '2011-12-03'
			DateTimeFormatter.ISO_LOCAL_DATE,
			// ISO local date-time, such as '2011-12-03T10:15:30'
			DateTimeFormatter.ISO_LOCAL_DATE_TIME,
			// ISO local time, such as '10:15' or '10:15:30'
			DateTimeFormatter.ISO_LOCAL_TIME,
			DateTimeFormatter.ISO_LOCAL_TIME,
			// ISO date with an offset, such as '2011-12-03+01:00'
			DateTimeFormatter.ISO_OFFSET_DATE,
			// ISO date-time with an offset, such as '2011-12-03T10:15:30+01:00'
			DateTimeFormatter.ISO_OFFSET_DATE_TIME,
			// ISO time with an offset, such as '10:15+01:00'
			DateTimeFormatter.ISO_OFFSET_TIME,
			// ISO ordinal date, such as '2011-337'
			DateTimeFormatter.ISO_ORDINAL_DATE,
			// ISO time, such as '10:15' or '10:15:30+01:00'
			DateTimeFormatter.ISO_TIME,
			// ISO week based date, such as '2012-W48-6'
			DateTimeFormatter.ISO_WEEK_DATE,
			// ISO date-time with offset and zone ID
			DateTimeFormatter.ISO_ZONED_DATE_TIME,
			// RFC-1123 date-time, such as 'Tue, 3 Jun 2008 11:05:30 GMT'
			DateTimeFormatter.RFC_1123_DATE_TIME,
			DateTimeFormatter.ofPattern("yyyy-MMM-dd"),
			DateTimeFormatter.ofPattern("dd-MMM-yy")

	};

	public KoDateUtils() {
		initialize();
	}

	private void initialize() {

	}

	public void dispose() {
	}

	/*
	 * Tries the predefined formatters first, then the pattern list; returns null if nothing matches.
	 */
	public static LocalDate getDate(final String text) {
		// Stays null until a parse succeeds, because a failing parse throws before the assignment,
		// so a non-null value always means a match.
		LocalDate date = null;
		for (int i = 0; i < DATE_FORMATTERS.length; i++) {
			// Every exception is swallowed. A null text makes parse throw NullPointerException at
			// every attempt, so the method returns null instead of throwing.
			try {
				date = LocalDate.parse(text, DATE_FORMATTERS[i]);
			} catch (Exception pe) {
			}
			if (date != null) {
				return date;
			}
		}
		for (int i = 0; i < DATE_FORMATS.length; i++) {
			try {
				// The formatter is rebuilt from its pattern on every attempt. A pattern error
				// would be caught here like any parse failure.
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DATE_FORMATS[i]);
				date = LocalDate.parse(text, formatter);
			} catch (Exception pe) {
			}
			if (date != null) {
				return date;
			}
		}
		// Reached for empty text and for any text that no formatter or pattern accepts.
		return null;
	}

	public static KoDate toDate(final LocalDate localDate) {
		// A null input maps to the epoch instant rather than null, unlike the Date overload, which
		// returns null.
		if (localDate == null) {
			return new KoDate(Date.from(Instant.EPOCH));
		}
		// The result is midnight at the start of that day in the system default zone.
		return new KoDate(Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant()));
	}

	public static LocalDate toDate(final Date date) {
		if (date == null) {
			return null;
		}
		Instant instant = date.toInstant();
		// The same Date can give a different LocalDate under a different default zone, because the
		// instant is read in that zone.
		LocalDate localDate = instant.atZone(ZoneId.systemDefault()).toLocalDate();
		return localDate;
	}

	/**
	 * Scans holidays one entry at a time. A null date throws NullPointerException on the first
	 * comparison.
	 */
	public static boolean isHoliday(LocalDate date) {
		for (int i = 0; i < holidays.length; i++) {
			if (date.equals(holidays[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the two tables are consulted, so a weekend date returns false unless it appears in one
	 * of them.
	 */
	public static boolean isMarketClosed(LocalDate date) {
		for (int i = 0; i < marketClosures.length; i++) {
			if (date.equals(marketClosures[i])) {
				return true;
			}
		}
		return isHoliday(date);
	}

}
