/*
 * Reads an address id from a Bundle; the non-null variant throws when the key is absent.
 */
package weltaria.pma.model.address.ext

import android.os.Bundle

fun Bundle.getAsAddressIdOrNull(key: String): Long? =
	if (containsKey(key)) getLong(key) else null

fun Bundle.getAsAddressId(key: String): Long =
	getAsAddressIdOrNull(key)!!
