/*
 * Display data for the camera view; the placeholder image may be absent.
 */
package weltaria.pma.ui.cameras.camera.appear

data class CameraVState(
    val cameraName: String,
    val placeholderImageUrl: String?,
    val videoUrl: String
)
