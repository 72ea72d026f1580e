/*
 * Input for fetching cities holds only the id of the district.
 */
package weltaria.pma.io.addresses.getcities

data class GetCitiesInput(
	val districtId: Long
)
