/*
 * Reads an apartment id stored as a Long under a Bundle key.
 */
package weltaria.pma.model.address.apartment.ext

import android.os.Bundle

fun Bundle.getAsApartmentIdOrNull(
	key: String
) = if (containsKey(key)) getLong(key) else null


/**
 * Throws NullPointerException when the key is absent.
 */
fun Bundle.getAsApartmentId(
	key: String
) = getAsApartmentIdOrNull(key)!!
