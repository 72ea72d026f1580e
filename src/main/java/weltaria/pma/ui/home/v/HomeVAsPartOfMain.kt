/*
 * Adapts the home view onto the main view, so home state lives inside the main view's Home state
 * and toasts are forwarded to it.
 */
package weltaria.pma.ui.home.v

import ic.ifaces.stateful.SetStateWithTransition
import weltaria.pma.ui.main.v.MainV
import weltaria.pma.ui.main.v.MainVState

abstract class HomeVAsPartOfMain : HomeV {
	
	
	protected abstract val mainV: MainV
	protected abstract val isEnabled: Boolean
	
	
	override val state: HomeVState
		get() = ((mainV as SetStateWithTransition<*, *>).state as MainVState.Home).homeVState
	
	
	override fun setState(state: HomeVState) {
		// While disabled, updates are dropped; Unit fills the second argument.
		if (isEnabled) {mainV.setState(MainVState.Home(state), Unit)}
	}
	
	
	override fun showConnectionErrorToast() {
		mainV.showConnectionErrorToast()
	}
	
	override fun showServerErrorToast() {
		mainV.showServerErrorToast()
	}
	
	
}
