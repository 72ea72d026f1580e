/*
 * Callbacks the house-selection view sends for back, search edits and item clicks.
 */
package weltaria.pma.ui.common.addr.selecthouse.v

interface SelectHouseAppearanceEnv {

    fun notifyClickBack()

    fun notifySearchTextChanged(text: String)

    fun notifyClickItem(houseId: Long)

}
