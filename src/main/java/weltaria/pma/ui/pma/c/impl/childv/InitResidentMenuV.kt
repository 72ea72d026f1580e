/*
 * Ties the resident-menu child view to the subject: its read-only state is unwrapped from
 * PmaVState.ResidentMenu, setState rewraps it together with a base state, and four toast and alert
 * calls are forwarded. Updates are ignored unless the controller is in PmaCState.ResidentMenu.
 */
package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.residents.menu.v.ResidentMenuV
import weltaria.pma.ui.residents.menu.v.ResidentMenuVState

internal fun PmaC.initResidentMenuV(): ResidentMenuV =
    object : ResidentMenuV {

        override val state: ResidentMenuVState get() {

            val scenario = subject.state

            val state = scenario as PmaVState.ResidentMenu

            return state.residentMenuVState
        }

        override fun setState(state: ResidentMenuVState) {
            if (this@initResidentMenuV.state is PmaCState.ResidentMenu) {

                val existingScenario = subject.state

                // Any state with a base, not only ResidentMenu, is unwrapped one level; e.g.
                // writing while a ResidentMenu over Residents is shown gives a new ResidentMenu
                // over Residents rather than over the old menu.
                val baseScenario = when (existingScenario) {
                    is PmaVState.HasBaseState ->
                        existingScenario.baseState

                    else ->
                        existingScenario
                }

                // Here state is the parameter, which shadows this object's state property.
                subject.setState(
                    state = PmaVState.ResidentMenu(
                        state,
                        baseScenario
                    )
                )
            }
        }

        override fun showConnectionErrorToast() {
            subject.showConnectionFailureToast()
        }

        override fun showUnknownErrorToast() {
            subject.showUnknownErrorToast()
        }

        override fun showResidentInviteSentToast() {
            subject.showResidentInviteSentToast()
        }

        override fun showConfirmDeleteResidentAlert(residentName: String) {
            subject.showConfirmDeleteResidentAlert(residentName)
        }
    }
