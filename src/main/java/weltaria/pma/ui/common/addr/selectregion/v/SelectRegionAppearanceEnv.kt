/*
 * These are the events the region picker view reports: back, search text edits and item clicks.
 */
package weltaria.pma.ui.common.addr.selectregion.v

interface SelectRegionAppearanceEnv {

    fun notifyClickBack()

    fun notifySearchTextChanged(text: String)

    fun notifyClickItem(regionId: Long)

}
