/*
 * Round-trips CameraPresentationState through an Android Bundle, nesting the camera's bundle under
 * "camera".
 */
package weltaria.pma.ui.cameras.camera.c.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.model.cameras.Camera
import weltaria.pma.model.cameras.ext.fromBundle
import weltaria.pma.model.cameras.ext.toBundle
import weltaria.pma.ui.cameras.camera.c.CameraPresentationState

fun CameraPresentationState.toBundle(): Bundle = Bundle(
    "camera" to camera.toBundle()
)

/**
 * Throws NullPointerException if the bundle lacks a "camera" entry.
 */
fun CameraPresentationState.Companion.fromBundle(bundle: Bundle) = CameraPresentationState(
    camera = Camera.fromBundle(bundle.getBundle("camera")!!)
)
