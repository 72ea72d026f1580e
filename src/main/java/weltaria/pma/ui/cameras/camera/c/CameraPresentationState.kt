/*
 * Presenter input holding one Camera; the empty companion hosts the fromBundle extension.
 */
package weltaria.pma.ui.cameras.camera.c

import weltaria.pma.model.cameras.Camera

data class CameraPresentationState(val camera: Camera) {
    companion object
}
