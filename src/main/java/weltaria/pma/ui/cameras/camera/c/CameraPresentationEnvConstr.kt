/*
 * Adapts a plain lambda into CameraPresentationEnv; goBack simply invokes it.
 */
package weltaria.pma.ui.cameras.camera.c

fun CameraPresentationEnv(goBack: () -> Unit): CameraPresentationEnv =
    object : CameraPresentationEnv {
        override fun goBack() = goBack()
    }
