/*
 * Maps the notifications child view onto the subject: the getter unwraps PmaVState.Notifications,
 * and the setter wraps the new value back unless the controller has left PmaCState.Notifications.
 */
package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.notifs.v.NotificationsV
import weltaria.pma.ui.notifs.v.NotificationsVState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState

internal fun PmaC.initNotificationsV(): NotificationsV =
    object : NotificationsV {

        override var state: NotificationsVState get() {

            val scenario = subject.state

            // Assumes the subject is showing notifications; any other variant throws
            // ClassCastException.
            val state = scenario as PmaVState.Notifications

            return state.notificationsVState
        }

        set(value) {
            if (this@initNotificationsV.state is PmaCState.Notifications) subject.setState(
                state = PmaVState.Notifications(value)
            )
        }
    }
