/*
 * Wraps the one region id this request takes; equality compares by value.
 */
package weltaria.pma.io.addresses.getregion

data class GetRegionInput(
    val regionId: Long
)
