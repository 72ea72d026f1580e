/*
 * Lists what the cameras presenter needs from its surroundings: the profile and cameras APIs,
 * resources, and navigation to authorization, back, or a camera.
 */
package weltaria.pma.ui.cameras.c

import weltaria.pma.io.cameras.CamerasApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.cameras.Camera
import weltaria.pma.ui.res.PmaResources

interface CamerasCEnv {

	val profileApi: ProfileApi
	val camerasApi: CamerasApi
	val resources: PmaResources

	fun closeAllAndGoToAuthorization(): Unit
	fun goBack(): Unit
	fun goToCamera(camera: Camera): Unit
	fun closeCamerasAndGoToCamera(camera: Camera): Unit

}
