/*
 * The street picker's controller state is the city, an optional selected street and the current
 * search text.
 */
package weltaria.pma.ui.common.addr.selectstreet.c

data class SelectStreetCState(val cityId: Long, val selectedStreetId: Long?, val searchText: String) {

    companion object

}
