/*
 * User events from the city selection view, which SelectCityC handles.
 */
package weltaria.pma.ui.common.addr.selectcity.appear

interface SelectCityVCallback {
	fun notifyClickBack()
	fun notifySearchTextChanged(text: String)
	fun notifyClickItem(cityId: Long)
}
