/*
 * Carries the single street identifier that a one-street lookup takes as input.
 */
package weltaria.pma.io.addresses.getstreet

data class GetStreetInput(val streetId: Long)
