/*
 * Holds the app context, taken from guiPlatform through the initValue of a CachedVal delegate.
 */
package ic.gui.app.context

import ic.gui.impl.guiPlatform
import ic.struct.value.cached.CachedVal

internal val guiAppContext : GuiAppContext by object : CachedVal<GuiAppContext>() {
	override fun initValue () = guiPlatform.guiAppContext
}
