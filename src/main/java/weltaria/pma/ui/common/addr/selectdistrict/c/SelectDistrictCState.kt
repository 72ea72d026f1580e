/*
 * Holds the region, the optional chosen district and the search text for the picker.
 */
package weltaria.pma.ui.common.addr.selectdistrict.c

data class SelectDistrictCState(
	val regionId: Long,
	val selectedDistrictId: Long?,
	val searchText: String,
) {
	companion object
}
