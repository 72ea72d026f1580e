/*
 * Reads district ids from a Bundle, checking containsKey so a missing key isn't read as 0.
 */
package weltaria.pma.model.address.district.ext

import android.os.Bundle

fun Bundle.getAsDistrictIdOrNull(key: String): Long? =
	if (containsKey(key)) getLong(key) else null

fun Bundle.getAsDistrictId(key: String): Long =
	getAsDistrictIdOrNull(key)!!
