/*
 * Wraps the one house id this request takes; equality compares by value.
 */
package weltaria.pma.io.addresses.gethouse

data class GetHouseInput(
    val houseId: Long
)
