/*
 * Gives three fixed orientation choices: any, landscape, or portrait. Because the class is sealed,
 * a `when` over them can be exhaustive.
 */
package ic.gui.window.orient

sealed class ScreenOrientationConfig {

	object All : ScreenOrientationConfig()

	object Landscape : ScreenOrientationConfig()

	object Portrait : ScreenOrientationConfig()
}
