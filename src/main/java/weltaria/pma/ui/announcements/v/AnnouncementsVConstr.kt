/*
 * Builds an AnnouncementsV from plain lambdas. Each member forwards to the matching function, so a
 * caller can supply state storage and toasts without writing a subclass.
 */
package weltaria.pma.ui.announcements.v

fun AnnouncementsV (
    getState: () -> AnnouncementsVState,
    setState: (AnnouncementsVState) -> Unit,
    showConnectionErrorToast: () -> Unit,
    showServerErrorToast: () -> Unit,
): AnnouncementsV = object : AnnouncementsV {

    // The state is read through getState on every access, and nothing is stored in this object.
    override val state: AnnouncementsVState
        get() = getState()

    override fun setState(state: AnnouncementsVState) = setState.invoke(state)

    override fun showConnectionErrorToast() = showConnectionErrorToast.invoke()

    override fun showServerErrorToast() = showServerErrorToast.invoke()

}
