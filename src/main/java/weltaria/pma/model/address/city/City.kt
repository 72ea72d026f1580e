/*
 * Pairs a city's Long id with its name as a value.
 */
package weltaria.pma.model.address.city

data class City(
	val id: CityId,
	val name: String
)
