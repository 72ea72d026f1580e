/*
 * Formats an address as its name, a comma, then its description.
 */
package weltaria.pma.model.address.ext

import weltaria.pma.model.address.Address

val Address.asText: String
	get() = "$name, $description"
