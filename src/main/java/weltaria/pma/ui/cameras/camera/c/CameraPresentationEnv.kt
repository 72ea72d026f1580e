/*
 * Navigation hook the camera presenter calls on its host.
 */
package weltaria.pma.ui.cameras.camera.c

interface CameraPresentationEnv {
    fun goBack()
}
