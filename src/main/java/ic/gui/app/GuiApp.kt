/*
 * Subtype of AGuiApp that adds nothing; it is the type held by mainGuiApp.
 */
package ic.gui.app

abstract class GuiApp : AGuiApp()
