/*
 * Chooses metric or imperial units; these two cases are the only ones.
 */
package ic.util.text.distance

sealed class DistanceUnitSystem {

	object Metric : DistanceUnitSystem()

	object Imperial : DistanceUnitSystem()

}
