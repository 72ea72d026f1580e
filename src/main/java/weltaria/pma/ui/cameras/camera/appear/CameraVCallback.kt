/*
 * Callback the camera view uses to report back clicks.
 */
package weltaria.pma.ui.cameras.camera.appear

interface CameraVCallback {
    fun notifyClickBack()
}
