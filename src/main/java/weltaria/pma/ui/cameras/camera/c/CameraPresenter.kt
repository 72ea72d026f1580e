/*
 * Turns a model Camera into camera view state and forwards back clicks to navigation. Each new
 * presentation state is pushed to the subject appearance, and back clicks call the environment's
 * goBack.
 */
package weltaria.pma.ui.cameras.camera.c

import ic.design.control.BaseSetStateControllerWithEnv

import weltaria.pma.ui.cameras.camera.appear.CameraAppearance
import weltaria.pma.ui.cameras.camera.appear.CameraVCallback
import weltaria.pma.ui.cameras.camera.appear.CameraVState

class CameraPresenter :
    BaseSetStateControllerWithEnv<
        CameraAppearance, CameraPresentationState, CameraPresentationEnv
    >(),
    CameraVCallback {

    // previewImageUrl is renamed placeholderImageUrl; name and videoUrl copy straight across.
    override fun onSetState(state: CameraPresentationState) {
        subject.setState(
            CameraVState(
                cameraName = state.camera.name,
                placeholderImageUrl = state.camera.previewImageUrl,
                videoUrl = state.camera.videoUrl
            ),
            Unit
        )
    }

    override fun notifyClickBack() {
        environment.goBack()
    }
}
