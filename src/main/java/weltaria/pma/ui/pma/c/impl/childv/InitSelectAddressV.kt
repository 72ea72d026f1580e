/*
 * Routes the city-selection child view through the subject: state is kept in PmaVState.SelectCity,
 * read by unwrapping and replaced on write while the controller is in PmaCState.SelectCity, and
 * its two error toasts are forwarded.
 */
package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.common.addr.selectcity.appear.SelectCityV
import weltaria.pma.ui.common.addr.selectcity.appear.SelectCityVState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState

internal fun PmaC.initSelectCityV(): SelectCityV =
    object : SelectCityV {

        override var state: SelectCityVState get() {

            val scenario = subject.state

            val state = scenario as PmaVState.SelectCity

            return state.selectCityVState
        }

        set(value) {
            if (this@initSelectCityV.state is PmaCState.SelectCity) {
                subject.setState(
                    state = PmaVState.SelectCity(
                        value
                    )
                )
            }
        }

        // A server error is shown with the subject's unknown-error toast.
        override fun showServerErrorToast() {
            subject.showUnknownErrorToast()
        }

        override fun showConnectionErrorToast() {
            subject.showConnectionFailureToast()
        }
    }
