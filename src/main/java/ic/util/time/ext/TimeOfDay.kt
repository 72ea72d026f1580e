package ic.util.time.ext

import ic.util.time.Time
import java.util.Calendar

/**
 * The calendar field of this moment in this device's time zone.
 */
private fun Time.getCalendarField(field: Int) =
	Calendar.getInstance().apply { timeInMillis = epochMs }.get(field)

val Time.hourOfDay get() = getCalendarField(Calendar.HOUR_OF_DAY)

val Time.minute get() = getCalendarField(Calendar.MINUTE)

val Time.second get() = getCalendarField(Calendar.SECOND)

val Time.millisecond get() = getCalendarField(Calendar.MILLISECOND)
