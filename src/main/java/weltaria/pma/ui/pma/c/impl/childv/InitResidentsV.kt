/*
 * Stores the residents child view's state in the subject as PmaVState.Residents; reads unwrap it,
 * and setState writes it back only during PmaCState.Residents.
 */
package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.residents.v.ResidentsV
import weltaria.pma.ui.residents.v.ResidentsVState

internal fun PmaC.initResidentsV(): ResidentsV =
    object : ResidentsV {
        override val state: ResidentsVState get() {
            val scenario = subject.state
            // The cast throws ClassCastException if the subject holds any other variant.
            val state = scenario as PmaVState.Residents
            return state.residentsVState
        }

        override fun setState(state: ResidentsVState) {
            if (this@initResidentsV.state is PmaCState.Residents) {

                subject.setState(
                    state = PmaVState.Residents(state)
                )
            }
        }
    }
