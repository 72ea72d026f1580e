/*
 * Wraps the one district id this request takes; equality compares by value.
 */
package weltaria.pma.io.addresses.getdistrict

data class GetDistrictInput(
    val districtId: Long
)
