/*
 * Parses a time from a string with a pattern through the platform locale engine, defaulting to the
 * English, Great Britain locale. The base function throws UnableToParseException, and each wrapper
 * maps failure differently: RuntimeException, null, Skip, or null for blank input.
 */
package ic.util.time.ext

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.platform.basePlatform
import ic.base.throwables.UnableToParseException
import ic.util.locale.Locale
import ic.util.time.Time

fun Time.Companion.parseOrThrowUnableToParse (
	string: String,
	pattern: String,
	locale: Locale = Locale("en", country = "GB")
) : Time {
    return basePlatform
        .localeEngine
        .parseTimeOrThrowUnableToParse(
            string = string,
            pattern = pattern,
            locale = locale
        )
}

inline fun Time.Companion.parse (
	string: String,
	pattern: String,
	locale: Locale = Locale("en", country = "GB")
) : Time {
	try {
	    return parseOrThrowUnableToParse(string, pattern, locale)
	} catch (e: UnableToParseException) {
		// The exception message carries the input string.
		throw RuntimeException("string: $string")
	}
}

inline fun Time.Companion.parseOrNull (
	string: String?,
	pattern: String,
	locale: Locale = Locale("en", country = "GB")
) : Time? {
    // A null input returns null without calling the engine.
    string ?: return null
	return try {
	    parseOrThrowUnableToParse(string, pattern, locale)
	} catch (e: UnableToParseException) {
		null
	}
}

@Skippable
inline fun Time.Companion.parseOrSkip (
	string: String?,
	pattern: String,
	locale: Locale = Locale("en", country = "GB")
) : Time {
    // A null input and an unparsable input both throw Skip, which the caller must handle.
    string ?: throw Skip
	try {
	    return parseOrThrowUnableToParse(string, pattern, locale)
	} catch (e: UnableToParseException) {
		throw Skip
	}
}

inline fun Time.Companion.parseNullable (
    string: String?,
    pattern: String,
    locale: Locale = Locale("en", country = "GB")
) : Time? {
    // Only null or blank input maps to null; a non-blank string that fails to parse still throws
    // RuntimeException through parse.
    return if (string.isNullOrBlank()) null else parse(string, pattern, locale)
}
