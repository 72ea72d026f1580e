/*
 * The street picker controller needs these services from its host: the addresses API, back
 * navigation and delivery of the chosen street.
 */
package weltaria.pma.ui.common.addr.selectstreet.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.street.Street

interface SelectStreetPresentationEnv {

    val addressesApi: AddressesApi

    fun goBack()

    fun notifyStreetSelected(street: Street)

}
