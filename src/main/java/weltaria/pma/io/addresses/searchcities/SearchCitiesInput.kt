/*
 * Holds a city search request: district, search text and start delay.
 */
package weltaria.pma.io.addresses.searchcities

import ic.util.time.duration.Duration

data class SearchCitiesInput(
    val districtId: Long,
    val searchText: String,
    val delay: Duration
)
