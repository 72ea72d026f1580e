/*
 * Builds the switch child that places CameraPresenter inside PmaC. The PmaCState.Camera state is
 * cast and unwrapped to its cameraPresentationState, and each update is written back by copying
 * the Camera state. The created presenter is kept in PmaC's cameraPresenter property. The
 * presenter's environment offers only back navigation, routed to PmaC's goBack, and parentEnv is
 * not read.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition

import weltaria.pma.ui.cameras.camera.appear.CameraAppearance
import weltaria.pma.ui.cameras.camera.appear.CameraAppearanceAsPartOfPma
import weltaria.pma.ui.cameras.camera.c.CameraPresentationEnv
import weltaria.pma.ui.cameras.camera.c.CameraPresentationState
import weltaria.pma.ui.cameras.camera.c.CameraPresenter
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.v.PmaV

fun PmaC.CameraChild(): Child<
	PmaV, PmaCState, PmaCEnv,
	PmaCState.Camera, CameraAppearance, CameraPresentationState, CameraPresentationEnv
> = object : Child<
	PmaV, PmaCState, PmaCEnv,
	PmaCState.Camera, CameraAppearance, CameraPresentationState, CameraPresentationEnv
>() {
	
	override val parent: SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> = this@CameraChild
	
	// Throws ClassCastException when the parent state is not Camera.
	override fun castParentState(parentState: PmaCState): PmaCState.Camera =
		parentState as PmaCState.Camera
	
	override fun initSubject(
		parentSubject: PmaV,
		isActiveCondition: Condition
	): CameraAppearance = CameraAppearanceAsPartOfPma(parentSubject, isActiveCondition)
	
	override fun getChildState(parentState: PmaCState.Camera): CameraPresentationState =
		parentState.cameraPresentationState
	
	// The new presentation state replaces the one inside a copy of the previous Camera state.
	override fun getParentState(
		oldParentState: PmaCState.Camera,
		childState: CameraPresentationState
	): PmaCState =oldParentState.copy(childState)
	
	// Each call makes a new presenter and overwrites cameraPresenter, so PmaC holds only the most
	// recent one.
	override fun initController() : SetStateControllerWithEnv<
		CameraAppearance, CameraPresentationState, CameraPresentationEnv
	> {
		val presenter = CameraPresenter()
		cameraPresenter = presenter
		return presenter
	}
	
	override fun initEnvironment(parentEnv: PmaCEnv): CameraPresentationEnv {
		return object : CameraPresentationEnv {
			
			override fun goBack() {
				this@CameraChild.goBack()
			}
			
		}
	}
	
	// Returns true for any new parent state, Camera included.
	override fun toClose(newParentState: PmaCState): Boolean = true
	
}
