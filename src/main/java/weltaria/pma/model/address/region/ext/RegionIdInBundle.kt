/*
 * Reads a region identifier stored as a Long in a Bundle; on a missing key the nullable getter
 * returns null, the other throws NullPointerException.
 */
package weltaria.pma.model.address.region.ext

import android.os.Bundle
import weltaria.pma.model.address.region.RegionId

fun Bundle.getAsRegionIdOrNull(key: String): RegionId? =
    if (containsKey(key)) getLong(key) else null

fun Bundle.getAsRegionId(key: String): RegionId =
    (if (containsKey(key)) getLong(key) else null)!!
