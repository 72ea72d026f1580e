/*
 * Declares the hooks a GUI platform supplies: app context, resources, screen density factor and a
 * byte output for broadcasts.
 */
package ic.gui.impl

import ic.gui.app.context.GuiAppContext
import ic.storage.res.impl.GuiResources
import ic.stream.output.ByteOutput

internal interface GuiPlatform {

    val guiAppContext: GuiAppContext

    val resources: GuiResources

    val screenDensityFactor: Float

    fun openBroadcastOutput(): ByteOutput

}
