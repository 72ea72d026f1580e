/*
 * Builds a Locale from language and country codes through the platform locale engine.
 */
package ic.util.locale

import ic.base.platform.basePlatform

fun Locale (languageCode: String, country: String) = basePlatform.localeEngine.getLocale(languageCode, country)
