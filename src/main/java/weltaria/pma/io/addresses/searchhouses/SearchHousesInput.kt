/*
 * Holds the parameters for a house search: street id, search text and a delay.
 */
package weltaria.pma.io.addresses.searchhouses

import ic.util.time.duration.Duration

data class SearchHousesInput(
    val streetId: Long,
    val searchText: String,
    val delay: Duration
)
