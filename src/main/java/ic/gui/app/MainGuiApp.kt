/*
 * Global slot for the main GuiApp; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package ic.gui.app

lateinit var mainGuiApp : GuiApp
