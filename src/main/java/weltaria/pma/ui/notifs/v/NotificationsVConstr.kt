/*
 * Adapts a getter and setter lambda pair into a NotificationsV; every read or write of state goes
 * straight to these lambdas.
 */
package weltaria.pma.ui.notifs.v

fun NotificationsV(
    getState: () -> NotificationsVState,
    setState: (NotificationsVState) -> Unit
) = object : NotificationsV {

    override var state: NotificationsVState
        get() = getState()
        set(value) { setState(value) }

}
