/*
 * Reads a street identifier stored as a Long in a Bundle; on a missing key the nullable getter
 * returns null, the other throws NullPointerException.
 */
package weltaria.pma.model.address.street.ext

import android.os.Bundle
import weltaria.pma.model.address.street.StreetId

fun Bundle.getAsStreetIdOrNull(key: String): StreetId? =
    if (containsKey(key)) getLong(key) else null

fun Bundle.getAsStreetId(key: String): StreetId =
    (if (containsKey(key)) getLong(key) else null)!!
