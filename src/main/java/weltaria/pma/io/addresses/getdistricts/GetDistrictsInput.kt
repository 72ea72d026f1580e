/*
 * Wraps the one region id this request takes; equality compares by value.
 */
package weltaria.pma.io.addresses.getdistricts

data class GetDistrictsInput(
    val regionId: Long
)
