/*
 * Receives the cameras screen's user actions: back, retry and camera selection.
 */
package weltaria.pma.ui.cameras.v

interface CamerasVCallback {

	fun notifyClickBack()
	fun notifyClickTryAgain()

	fun notifyClickCamera(groupId: Long, cameraId: Long)

}
