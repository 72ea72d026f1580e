package weltaria.pma.ui.cameras.v

import ic.ifaces.stateful.SetStateWithTransition

import weltaria.pma.ui.main.v.MainV
import weltaria.pma.ui.main.v.MainVState

abstract class CamerasAppearanceAsPartOfMain : CamerasAppearance {

	protected abstract val mainV: MainV
	protected abstract val isActive: Boolean

	override val state: CamerasVState
		get() {
			val state = (mainV as SetStateWithTransition<*, *>).state
			// Throws ClassCastException if mainV currently holds any state other than
			// MainVState.Cameras.
			state as MainVState.Cameras
			return state.camerasVState
		}
	override fun setState(value: CamerasVState) {
			// Only forward the state to the main view while the cameras screen is active
			if (isActive) {
				mainV.setState(MainVState.Cameras(value), Unit)
			}
		}

}
