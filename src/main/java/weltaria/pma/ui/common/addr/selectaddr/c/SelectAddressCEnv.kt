/*
 * Navigation actions that the address-selection controller asks its host to perform.
 */
package weltaria.pma.ui.common.addr.selectaddr.c

interface SelectAddressCEnv {
	
	fun goBack()
	
	fun goBackAndUpdate()
	
}
