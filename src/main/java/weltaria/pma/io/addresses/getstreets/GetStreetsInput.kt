/*
 * Carries the city identifier whose streets a street-list request fetches.
 */
package weltaria.pma.io.addresses.getstreets

data class GetStreetsInput(val cityId: Long)
