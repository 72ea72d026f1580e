/*
 * Mirrors the voters child view's state into PmaVState.Voters on the subject, reading by cast and
 * writing only while the controller is in PmaCState.Voters; other writes are silently ignored.
 */
package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.votings.voters.v.VotersV
import weltaria.pma.ui.votings.voters.v.VotersVState

internal fun PmaC.initVotersV(): VotersV =
    object : VotersV {

        override var state: VotersVState get() {

            val scenario = subject.state

            val state = scenario as PmaVState.Voters

            return state.votersVState
        }

        set(value) {
            if (this@initVotersV.state is PmaCState.Voters) subject.setState(
                state = PmaVState.Voters(value)
            )
        }
    }
