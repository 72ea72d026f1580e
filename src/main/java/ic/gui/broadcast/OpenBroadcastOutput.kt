/*
 * Opens a byte output for broadcasting by delegating to the GUI platform.
 */
package ic.gui.broadcast

import ic.gui.impl.guiPlatform
import ic.stream.output.ByteOutput

fun openBroadcastOutput () : ByteOutput {
	return guiPlatform.openBroadcastOutput()
}
