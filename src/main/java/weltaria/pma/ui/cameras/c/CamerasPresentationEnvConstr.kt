/*
 * Adapts a MainCCallback into a CamerasCEnv. The APIs and resources are read from the callback on
 * every access, and back navigation uses the supplied goBack function.
 */
package weltaria.pma.ui.cameras.c

import weltaria.pma.model.cameras.Camera
import weltaria.pma.ui.main.c.MainCCallback

fun CamerasCEnv(
	mainCCallback: MainCCallback,
	goBack: () -> Unit
) =
	object : CamerasCEnv {

		override val profileApi get() = mainCCallback.profileApi
		override val camerasApi get() = mainCCallback.camerasApi
		override val resources get() = mainCCallback.resources

		override fun closeAllAndGoToAuthorization() = mainCCallback.goToAuth()
		override fun goBack() = goBack.invoke()
		override fun goToCamera(camera: Camera) = mainCCallback.goToCamera(camera)

		// Runs goBack before goToCamera; goToCamera on its own skips the goBack step.
		override fun closeCamerasAndGoToCamera(camera: Camera) {
			goBack.invoke()
			mainCCallback.goToCamera(camera)
		}

	}
