/*
 * Community view contract: it takes CommunityVState updates and shows connection and server error
 * toasts.
 */
package weltaria.pma.ui.community.v

import ic.ifaces.stateful.SetState

interface CommunityV : SetState<CommunityVState> {

	fun showConnectionErrorToast()

	fun showServerErrorToast()

}
