/*
 * Builds a SelectHousePresentationEnv on top of a PmaCEnv: the addresses API comes from
 * pmaPresentEnv, while back navigation and selection are routed to the given lambdas, which are
 * crossinline because the object calls them.
 */
package weltaria.pma.ui.common.addr.selecthouse.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.house.House
import weltaria.pma.ui.pma.c.PmaCEnv

@Suppress("NOTHING_TO_INLINE")
internal inline fun SelectHousePresentationEnv(
    pmaPresentEnv: PmaCEnv,
    crossinline goBack: () -> Unit,
    crossinline onHouseSelected: (House) -> Unit
): SelectHousePresentationEnv {
    return object : SelectHousePresentationEnv {

        /**
         * As a getter, getAddressesApi is called on each access rather than once at construction.
         */
        override val addressesApi: AddressesApi
            get() = pmaPresentEnv.getAddressesApi()

        override fun goBack() {
            goBack.invoke()
        }

        override fun notifyHouseSelected(house: House) {
            onHouseSelected.invoke(house)
        }
    }
}
