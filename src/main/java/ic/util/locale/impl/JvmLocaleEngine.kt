/*
 * Does locale work on the JVM. It looks up locales and wraps them as LocaleFromJavaLocale. It
 * formats numbers and times and parses times with java.text, and each call builds a new formatter
 * from the given Locale.
 */
package ic.util.locale.impl

import ic.base.throwables.UnableToParseException
import ic.util.locale.Locale
import ic.util.locale.ext.asJavaLocale
import ic.util.time.Time
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat

/**
 * Over java.text, in this device's time zone.
 */
object JvmLocaleEngine : LocaleEngine {

	override fun getDefaultLocale(): Locale = LocaleFromJavaLocale(java.util.Locale.getDefault())

	override fun getLocale(languageCode: String, countryCode: String): Locale =
		LocaleFromJavaLocale(java.util.Locale(languageCode, countryCode))

	override fun formatFloat64(float64: Double, pattern: String, locale: Locale, groupingSeparator: Char): String {
		val symbols = DecimalFormatSymbols(locale.asJavaLocale)
		// Only the grouping separator is replaced; the decimal separator and the other symbols
		// stay the locale's. For example, 1234.5 with "#,##0.00" and ' ' in an English locale
		// gives "1 234.50".
		symbols.groupingSeparator = groupingSeparator
		return DecimalFormat(pattern, symbols).format(float64)
	}

	/**
	 * With toUseStandaloneMonth, month names take their standalone form ("LLLL" for "MMMM"), as
	 * for a month shown alone.
	 */
	override fun formatTime(time: Time, pattern: String, locale: Locale, toUseStandaloneMonth: Boolean): String =
		SimpleDateFormat(
			if (toUseStandaloneMonth) pattern.replace('M', 'L') else pattern,
			locale.asJavaLocale
		).format(java.util.Date(time.epochMs))

	/**
	 * The whole string must match the pattern.
	 */
	@Throws(UnableToParseException::class)
	override fun parseTimeOrThrowUnableToParse(string: String, pattern: String, locale: Locale): Time {
		val format = SimpleDateFormat(pattern, locale.asJavaLocale)
		// Strict parsing refuses out-of-range fields, such as minute 75, instead of rolling them
		// over.
		format.isLenient = false
		val position = ParsePosition(0)
		val date = try { format.parse(string, position) } catch (e: ParseException) { null }
		// An index short of the string's length means text was left unread. For example, "12:30x"
		// against "HH:mm" parses "12:30" but stops at 5 of 6.
		if (date == null || position.index != string.length) throw UnableToParseException
		return Time(date.time)
	}

}
