/*
 * Controller state of the house picker: the street to search, the preselected house id or null,
 * and the search text.
 */
package weltaria.pma.ui.common.addr.selecthouse.c

data class SelectHouseCState(
    val streetId: Long,
    val selectedHouseId: Long?,
    val searchText: String
) {

    companion object
}
