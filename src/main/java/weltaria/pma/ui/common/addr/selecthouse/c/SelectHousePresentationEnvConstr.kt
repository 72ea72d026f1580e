/*
 * Builds a SelectHousePresentationEnv from three lambdas alone, with no PmaCEnv involved; the
 * lambdas are crossinline because the returned object calls them later.
 */
package weltaria.pma.ui.common.addr.selecthouse.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.house.House

internal inline fun SelectHousePresentationEnv(
    crossinline getAddressesApi: () -> AddressesApi,
    crossinline goBack: () -> Unit,
    crossinline onHouseSelected: (House) -> Unit
) =
    object : SelectHousePresentationEnv {

        // getAddressesApi runs on every read, so the controller gets whatever the lambda returns
        // at that moment.
        override val addressesApi: AddressesApi
            get() = getAddressesApi.invoke()

        override fun goBack() {
            goBack.invoke()
        }

        override fun notifyHouseSelected(house: House) {
            onHouseSelected.invoke(house)
        }
    }
