/*
 * Hosts the community view inside the main view by wrapping its state and forwarding error toasts
 * to MainV.
 */
package weltaria.pma.ui.community.v

import weltaria.pma.ui.main.v.MainV
import weltaria.pma.ui.main.v.MainVState

abstract class CommunityVAsPartOfMain : CommunityV {

	protected abstract val mainV: MainV

	protected abstract fun isEnabled(): Boolean

	/**
	 * When isEnabled() is false, the update is dropped silently.
	 */
	override fun setState(state: CommunityVState) {
		if (isEnabled()) {
			mainV.setState(MainVState.Community(state), Unit)
		}
	}

	/**
	 * Throws ClassCastException if the main view is not currently in its Community state.
	 */
	override val state get() =
		(mainV.state as MainVState.Community).communityVState

	override fun showConnectionErrorToast() {
		mainV.showConnectionErrorToast()
	}

	override fun showServerErrorToast() {
		mainV.showServerErrorToast()
	}

}
