/*
 * Holds the parameters for a street search: city id, search text and a delay.
 */
package weltaria.pma.io.addresses.searchstreets

import ic.util.time.duration.Duration

data class SearchStreetsInput(
    val cityId: Long,
    val searchText: String,
    val delay: Duration
)
