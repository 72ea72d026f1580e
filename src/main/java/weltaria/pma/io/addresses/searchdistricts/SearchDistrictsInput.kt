/*
 * Holds a district search request: region, search text and start delay.
 */
package weltaria.pma.io.addresses.searchdistricts

import ic.util.time.duration.Duration

data class SearchDistrictsInput(
    val regionId: Long,
    val searchText: String,
    val delay: Duration
)
