/*
 * Tests Time and Duration arithmetic, calendar values, same-day checks and pattern parsing. The
 * default JVM zone is set to Europe/Kiev before each test and the previous zone is restored after
 * it. The calendar results depend on the local zone, as the UTC+2 check shows.
 */
package ic.util.time

import ic.base.throwables.UnableToParseException
import ic.util.locale.impl.JvmLocaleEngine
import ic.util.locale.impl.LocaleFromJavaLocale
import ic.util.time.duration.Duration
import ic.util.time.ext.hourOfDay
import ic.util.time.ext.millisecond
import ic.util.time.ext.minute
import ic.util.time.funs.areSameDay
import ic.util.time.impl.calendarValuesToEpochMs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import java.util.TimeZone

class TimeTest {

	/**
	 * Holds the zone found before each test, so it can be put back.
	 */
	private lateinit var timeZone: TimeZone

	@Before fun setTimeZone() {
		timeZone = TimeZone.getDefault()
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Kiev"))
	}

	/**
	 * Runs even when a test fails, so later tests see the original zone.
	 */
	@After fun restoreTimeZone() = TimeZone.setDefault(timeZone)

	@Test fun timesAndDurationsAddUp() {
		val start = Time(1_000_000L)
		// 90 seconds is 90,000 ms: 1,000,000 becomes 1,090,000.
		val later = start + Duration.seconds(90)
		assertEquals(1_090_000L, later.epochMs)
		assertEquals(Duration(90_000L), later - start)
		// Earlier minus later is a negative Duration.
		assertEquals(Duration(-90_000L), start - later)
		assertEquals(start, later - Duration(90_000L))
		// Adding a Long adds milliseconds.
		assertTrue(start < start + 1L)
		assertTrue(Duration(59_999L) < Duration(60_000L))
	}

	@Test fun calendarValuesRoundTripInTheLocalZone() {
		// Months count from 0, so 11 is the last month.
		val time = Time(calendarValuesToEpochMs(2024, 11, 31, 23, 59, 58, 7))
		assertEquals(listOf(23, 59, 7), listOf(time.hourOfDay, time.minute, time.millisecond))
		// Kyiv is UTC+2 in winter.
		assertEquals(Time(calendarValuesToEpochMs(2024, 11, 31, 0, 0, 0, 0)).epochMs, 1735596000000L)
	}

	@Test fun sameDayIsTheLocalCalendarDay() {
		// The last millisecond of day 1 of month 0.
		val lastMs = Time(calendarValuesToEpochMs(2024, 0, 1, 23, 59, 59, 999))
		assertTrue(areSameDay(Time(calendarValuesToEpochMs(2024, 0, 1, 0, 0, 0, 0)), lastMs))
		// One millisecond later is the next day; 365 days later, at the same clock time, is also
		// another day.
		assertFalse(areSameDay(lastMs, lastMs + 1L))
		assertFalse(areSameDay(lastMs, lastMs + Duration(365L * 24 * 60 * 60 * 1000)))
	}

	@Test fun timeIsParsedWholeByPatternOrNotAtAll() {
		val locale = LocaleFromJavaLocale(java.util.Locale("en", "GB"))
		// The pattern letters are Java date pattern letters.
		val time = JvmLocaleEngine.parseTimeOrThrowUnableToParse("31.12.2024 10:30", "dd.MM.yyyy HH:mm", locale)
		assertEquals(calendarValuesToEpochMs(2024, 11, 31, 10, 30, 0, 0), time.epochMs)
		assertEquals("31.12.2024", JvmLocaleEngine.formatTime(time, "dd.MM.yyyy", locale, false))
		// Each fails: a missing time, day 32, and trailing text, so the pattern must match the
		// whole input.
		for (bad in listOf("31.12.2024", "32.12.2024 10:30", "31.12.2024 10:30 extra")) {
			try {
				JvmLocaleEngine.parseTimeOrThrowUnableToParse(bad, "dd.MM.yyyy HH:mm", locale)
				fail(bad)
			} catch (e: UnableToParseException) {}
		}
	}

}
