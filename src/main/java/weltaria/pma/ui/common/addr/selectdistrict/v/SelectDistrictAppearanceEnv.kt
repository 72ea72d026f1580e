/*
 * Callbacks the district picker's view sends: back, search text edits and item clicks by district
 * id.
 */
package weltaria.pma.ui.common.addr.selectdistrict.v

interface SelectDistrictAppearanceEnv {

    fun notifyClickBack()

    fun notifySearchTextChanged(text: String)

    fun notifyClickItem(districtId: Long)
}
