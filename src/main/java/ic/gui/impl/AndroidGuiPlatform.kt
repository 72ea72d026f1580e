/*
 * Supplies the Android platform hooks: each getter forwards to an Android-side value on every
 * read, and each broadcast output is a new ByteBuffer built with an empty block.
 */
package ic.gui.impl

import ic.gui.app.context.AndroidGuiAppContext
import ic.storage.res.impl.AndroidGuiResources
import ic.stream.buffer.ByteBuffer
import ic.stream.output.ByteOutput

internal object AndroidGuiPlatform : GuiPlatform {

    override val resources get() = AndroidGuiResources
    override val screenDensityFactor get() = ic.android.system.screenDensityFactor
    override val guiAppContext get() = AndroidGuiAppContext

    override fun openBroadcastOutput(): ByteOutput = ByteBuffer { }

}
