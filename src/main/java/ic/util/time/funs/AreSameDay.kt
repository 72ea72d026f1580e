/*
 * Compares two Times by calendar day in the device's time zone.
 */
package ic.util.time.funs

import ic.util.time.Time
import java.util.Calendar

/**
 * Same calendar day in this device's time zone.
 */
fun areSameDay(timeA: Time, timeB: Time): Boolean {
	val a = Calendar.getInstance().apply { timeInMillis = timeA.epochMs }
	val b = Calendar.getInstance().apply { timeInMillis = timeB.epochMs }
	// The year is compared too, because the same day of year comes back every year.
	return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
