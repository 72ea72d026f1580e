/*
 * Puts the Next button into its waiting state, again only while the subject shows the Address
 * variant; other states are left untouched.
 */
package weltaria.pma.ui.init.auth.completeprofile.c.impl

import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileC
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState

@Suppress("unused")
fun CompleteProfileC.setNextButtonStateWaiting() {
    when (
        val state = subject.state
    ) {
        is CompleteProfileVState.Address -> {
            // The copy keeps every other Address field, so only the button changes.
            subject.setState(
                with (state) { copy(
                    nextButtonState = ButtonVState.Waiting
                )},
                Unit
            )
        }
        else -> {}
    }
}
