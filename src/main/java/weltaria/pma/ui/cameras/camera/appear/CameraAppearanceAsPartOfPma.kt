/*
 * Routes camera state into the shared PmaV as PmaVState.Camera, but only while active.
 */
package weltaria.pma.ui.cameras.camera.appear

import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

abstract class CameraAppearanceAsPartOfPma: CameraAppearance {
    protected abstract val pmaV: PmaV
    protected abstract val isActive: Boolean

    override fun setState(state: CameraVState) {
        if (isActive) {
            pmaV.setState(PmaVState.Camera(state), Unit)
        }
    }

    /**
     * Cast fails unless PmaV currently holds a camera state.
     */
    override val state: CameraVState get() =
        (pmaV.state as PmaVState.Camera).cameraVState
}
