/*
 * Holds the parameters for a region search: search text and a delay.
 */
package weltaria.pma.io.addresses.searchregions

import ic.util.time.duration.Duration

data class SearchRegionsInput(
    val searchText: String,
    val delay: Duration
)
