/*
 * Binds the GUI platform to AndroidGuiPlatform, returned on every read.
 */
package ic.gui.impl

internal val guiPlatform: GuiPlatform get() = AndroidGuiPlatform
