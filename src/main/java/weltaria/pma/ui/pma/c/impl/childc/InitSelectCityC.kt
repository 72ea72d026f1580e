package weltaria.pma.ui.pma.c.impl.childc

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.city.City
import weltaria.pma.ui.common.addr.selectcity.c.SelectCityC
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.impl.onCitySelected
import weltaria.pma.ui.pma.c.impl.innav.goBack

internal fun PmaC.initSelectCityC(): SelectCityC {
    return object : SelectCityC() {
        override val addressesApi: AddressesApi get() = environment.getAddressesApi()

        override fun goBack() = this@initSelectCityC.goBack()

        /**
         * Calling it on PmaC selects the top-level onCitySelected; without it, the call would resolve to
         * this override and recurse.
         */
        override fun onCitySelected(city: City) =
            this@initSelectCityC.onCitySelected(
                city = city
            )
    }
}
