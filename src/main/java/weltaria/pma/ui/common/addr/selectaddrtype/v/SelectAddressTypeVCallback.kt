/*
 * Events the view reports to the presenter: a back click, and an item click identified by its id.
 */
package weltaria.pma.ui.common.addr.selectaddrtype.v

interface SelectAddressTypeVCallback {
	fun notifyClickBack()
	fun notifyClickItem(addressTypeId: Long)
}
