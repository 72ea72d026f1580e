/*
 * Reads a house identifier stored as a Long in a Bundle; on a missing key the nullable getter
 * returns null, the other throws NullPointerException.
 */
package weltaria.pma.model.address.house.ext

import android.os.Bundle
import weltaria.pma.model.address.house.HouseId

fun Bundle.getAsHouseIdOrNull(key: String): HouseId? =
    if (containsKey(key)) getLong(key) else null

fun Bundle.getAsHouseId(key: String): HouseId =
    (if (containsKey(key)) getLong(key) else null)!!
