/*
 * Formats a distance in meters as text, in meters or kilometers for the metric system and in miles
 * for the imperial one; Russian and Ukrainian locales get Cyrillic unit names.
 */
package ic.util.text.distance

import ic.base.primitives.float32.ext.toString
import ic.util.locale.Locale
import ic.util.locale.currentLocale

fun formatDistance (
	distanceM: Float,
	locale: Locale = currentLocale,
	unitSystem: DistanceUnitSystem = DistanceUnitSystem.Metric
) : String {
	return when (unitSystem) {
		is DistanceUnitSystem.Metric -> {
			// Below 1000 the meters are truncated to an integer, e.g. 850.7 gives "850 m";
			// otherwise 1500 becomes 1.5 formatted as kilometers with at most one fraction digit.
			if (distanceM < 1000f) {
				"${distanceM.toInt()} " + when (locale.languageCode) {
					"ru", "uk" -> "м"
					else -> "m"
				}
			} else {
				"${(distanceM / 1000).toString("##0.#", locale)} " + when (locale.languageCode) {
					"ru", "uk" -> "км"
					else -> "km"
				}
			}
		}
		is DistanceUnitSystem.Imperial -> {
			// Meters per international mile
			"${(distanceM / 1609.344f).toString("##0.#", locale)} mi"
		}
	}
}
