/*
 * Reads a city id from a Bundle, giving null or throwing when the key is absent.
 */
package weltaria.pma.model.address.city.ext

import android.os.Bundle

fun Bundle.getAsCityIdOrNull(key: String): Long? =
	if (containsKey(key)) getLong(key) else null

fun Bundle.getAsCityId(key: String): Long =
	getAsCityIdOrNull(key)!!
