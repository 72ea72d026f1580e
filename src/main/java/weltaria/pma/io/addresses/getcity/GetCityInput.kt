/*
 * Input for fetching a single city, identified only by its id.
 */
package weltaria.pma.io.addresses.getcity

data class GetCityInput(
	val cityId: Long
)
