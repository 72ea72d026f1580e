/*
 * Opens the camera screen for one camera, with the screen it came from stored as previousState for
 * goBack.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.cameras.Camera
import weltaria.pma.ui.cameras.camera.c.CameraPresentationState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToCamera(camera: Camera) {
    setState(PmaCState.Camera(
        cameraPresentationState = CameraPresentationState(camera = camera),
        previousState = state
    ))
}
