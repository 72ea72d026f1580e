/*
 * Shows a java.util.Locale as a Locale; equality, hash and text all follow the wrapped locale.
 */
package ic.util.locale.impl

import ic.util.locale.Locale

class LocaleFromJavaLocale (val javaLocale: java.util.Locale) : Locale {

	override val languageCode: String get() = javaLocale.language

	/**
	 * Java gives an empty country for a language-only locale, and this reports it as null.
	 */
	override val countryCode: String? get() = javaLocale.country.ifEmpty { null }

	override fun equals(other: Any?) = other is LocaleFromJavaLocale && other.javaLocale == javaLocale

	override fun hashCode() = javaLocale.hashCode()

	override fun toString() = javaLocale.toString()

}
