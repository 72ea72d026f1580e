/*
 * Controller state: search text and the optional selected region id.
 */
package weltaria.pma.ui.common.addr.selectregion.c

data class SelectRegionCState(
    val selectedRegionId: Long?,
    val searchText: String
) {

    companion object

}
