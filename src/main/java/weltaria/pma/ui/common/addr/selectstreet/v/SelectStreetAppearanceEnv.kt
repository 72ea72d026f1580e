/*
 * Callbacks the street selection view sends for back, search edits and item taps.
 */
package weltaria.pma.ui.common.addr.selectstreet.v

interface SelectStreetAppearanceEnv {

	fun notifyClickBack()

	fun notifySearchTextChanged(text: String)

	fun notifyClickItem(streetId: Long)

}
