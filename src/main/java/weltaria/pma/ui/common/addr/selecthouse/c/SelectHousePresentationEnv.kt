/*
 * What the house picker controller needs from outside: the addresses API, back navigation and a
 * callback for the chosen house.
 */
package weltaria.pma.ui.common.addr.selecthouse.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.house.House

interface SelectHousePresentationEnv {

    val addressesApi: AddressesApi

    fun goBack()

    fun notifyHouseSelected(house: House)
}
