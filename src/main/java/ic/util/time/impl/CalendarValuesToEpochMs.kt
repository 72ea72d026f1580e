package ic.util.time.impl

import java.util.Calendar

/**
 * In this device's time zone; month as the Time.month extension gives it, January 0.
 */
fun calendarValuesToEpochMs(
	year: Int, month: Int, dayOfMonth: Int,
	hourOfDay: Int, minute: Int, second: Int, millisecond: Int
): Long = Calendar.getInstance().apply {
	clear()
	set(year, month, dayOfMonth, hourOfDay, minute, second)
	set(Calendar.MILLISECOND, millisecond)
}.timeInMillis
