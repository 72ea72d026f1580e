/*
 * Drives the cameras screen. Setting its state either loads data, when the cameras API reports
 * cameras enabled, or shows the Disabled view state. View callbacks route to the environment's
 * navigation or reload. The address, loaded groups and load task live in internal fields shared
 * with the loadData and reset helpers, and closing delegates to reset.
 */
package weltaria.pma.ui.cameras.c

import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import ic.ifaces.stateful.SetStateWithTransition
import ic.struct.list.List

import weltaria.pma.model.address.Address
import weltaria.pma.model.cameras.Camera
import weltaria.pma.model.cameras.CamerasGroup
import weltaria.pma.ui.cameras.c.impl.loadData
import weltaria.pma.ui.cameras.c.impl.reset
import weltaria.pma.ui.cameras.v.CamerasAppearance
import weltaria.pma.ui.cameras.v.CamerasVCallback
import weltaria.pma.ui.cameras.v.CamerasVState

class CamerasPresenter :
	BaseSetStateControllerWithEnv<
		CamerasAppearance,
		CamerasPresentationState,
		CamerasCEnv
	>(),
	CamerasVCallback {

	// These are internal so the loadData and reset extension helpers can reach them; all start as
	// null.
	internal var address: Address? = null
	internal var camerasGroups: List<CamerasGroup>? = null
	internal var loadDataTask: Task? = null

	// The state argument carries nothing, so each call re-checks whether cameras are enabled and
	// acts on that alone.
	override fun onSetState(state: CamerasPresentationState) {
		with(environment) {
			if (camerasApi.isCamerasEnabled) {
				loadData()
			}
			else {
				@Suppress("UNCHECKED_CAST")
				(subject as SetStateWithTransition<CamerasVState, Unit>).setState(CamerasVState.Disabled, Unit)
			}
		}
	}

	override fun notifyClickBack() = environment.goBack()

	override fun notifyClickTryAgain() = loadData()

	// Finds the camera by ids in the loaded groups, and the first match wins. For example, groupId
	// 2 and cameraId 5 find group 2, then camera 5 inside it. An unknown id throws
	// RuntimeException, and a null camerasGroups throws from !!.
	override fun notifyClickCamera(groupId: Long, cameraId: Long) {
		val camerasGroups = this.camerasGroups!!
		var group: CamerasGroup? = null
		for (index in 0 until camerasGroups.length) {
			val candidate = camerasGroups.get(index)
			if (candidate.id == groupId) {
				group = candidate
				break
			}
		}
		val cameras = (group ?: throw RuntimeException()).cameras
		var camera: Camera? = null
		for (index in 0 until cameras.length) {
			val candidate = cameras.get(index)
			if (candidate.id == cameraId) {
				camera = candidate
				break
			}
		}
		environment.goToCamera(camera ?: throw RuntimeException())
	}

	override fun onClose() {
		reset()
	}

}
