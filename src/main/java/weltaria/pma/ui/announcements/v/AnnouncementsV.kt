/*
 * Contract for the announcements screen: it holds a state and shows two error toasts.
 */
package weltaria.pma.ui.announcements.v

import ic.ifaces.stateful.SetState

interface AnnouncementsV: SetState<AnnouncementsVState> {
    fun showConnectionErrorToast()
    fun showServerErrorToast()
}
