/*
 * Defines the platform locale service, which obtains locales, formats numbers and times, and
 * parses times. The calendar-field getters have default bodies that format the time with a
 * single-field pattern and parse the digits back. They wrap any NumberFormatException in
 * UnableToParseException.Runtime, and implementations may override them.
 */
package ic.util.locale.impl

import ic.base.annotations.ToOverride
import ic.base.throwables.UnableToParseException
import ic.util.locale.Locale
import ic.util.time.Time

interface LocaleEngine {


	fun getDefaultLocale(): Locale

	fun getLocale(languageCode: String, countryCode: String): Locale



	fun formatFloat64(
		float64: Double,
		pattern: String,
		locale: Locale,
		groupingSeparator: Char = ' '
	): String


	fun formatTime(
		time: Time,
		pattern: String,
		locale: Locale,
		toUseStandaloneMonth: Boolean
	): String


	@ToOverride
	fun getYear(time: Time, locale: Locale): Int {
		val string = formatTime(time, pattern = "yyyy", locale, toUseStandaloneMonth = false)
		return try { string.toInt() } catch (e: NumberFormatException) {
			throw UnableToParseException.Runtime("string: $string")
		}
	}

	/** @return January: 0, February: 1, etc. */
	@ToOverride
	fun getMonth(time: Time, locale: Locale): Int {
		// Pattern "M" gives unpadded month digits, so March yields "3", and subtracting 1 gives 2,
		// the zero-based value.
		val string = formatTime(time, pattern = "M", locale, toUseStandaloneMonth = false)
		return try { string.toInt() } catch (e: NumberFormatException) {
			throw UnableToParseException.Runtime("string: $string")
		} - 1 //return
	}

	@ToOverride
	fun getDayOfMonth(time: Time, locale: Locale): Int {
		val string = formatTime(time, pattern = "d", locale, toUseStandaloneMonth = false)
		return try { string.toInt() } catch (e: NumberFormatException) {
			throw UnableToParseException.Runtime("string: $string")
		}
	}

	@Throws(UnableToParseException::class)
	fun parseTimeOrThrowUnableToParse(string: String, pattern: String, locale: Locale): Time

}
