/*
 * Events the address-selection view reports: back pressed, or an address tapped by its id.
 */
package weltaria.pma.ui.common.addr.selectaddr.v

interface SelectAddressVCallback {
	
	fun notifyClickBack()
	
	fun notifyClickItem(addressId: Long)
	
}
