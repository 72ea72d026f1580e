/*
 * Keys the request-list cache by address id and visibility; as a data class it compares by value.
 */
package weltaria.pma.io.requests.cache

import weltaria.pma.model.requests.Request

internal data class Key(
    val addressId: Long,
    val visibility: Request.Visibility
)
