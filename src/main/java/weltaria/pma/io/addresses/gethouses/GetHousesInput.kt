/*
 * Wraps the one street id this request takes; equality compares by value.
 */
package weltaria.pma.io.addresses.gethouses

data class GetHousesInput(
    val streetId: Long
)
