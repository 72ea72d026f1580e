package ic.util.locale

/**
 * A language, and a country where one is given, e.g. "uk" and "UA".
 */
interface Locale {

	val languageCode: String

	val countryCode: String?

}
