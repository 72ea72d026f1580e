/*
 * Formats a time with a pattern through the platform locale engine, using the current locale by
 * default, with a flag for standalone month names.
 */
package ic.util.text.time

import ic.base.platform.basePlatform
import ic.util.locale.Locale
import ic.util.locale.currentLocale
import ic.util.time.Time

fun formatTime (
	time: Time,
	pattern: String,
	locale: Locale = currentLocale,
	toUseStandaloneMonth: Boolean = false
) : String {
	// The extension overload below forwards here with this time as the receiver.
	return basePlatform.localeEngine.formatTime(
        time,
        pattern,
        locale,
        toUseStandaloneMonth
    )
}

/**
 * The same, for this time.
 */
@JvmName("formatThisTime")
fun Time.formatTime (
	pattern: String,
	locale: Locale = currentLocale,
	toUseStandaloneMonth: Boolean = false
) : String = formatTime(time = this, pattern, locale, toUseStandaloneMonth)
