/*
 * Describes a GUI plugin that supplies a button's text, icon and left or right placement.
 */
package weltaria.pma.plugins

import ic.graphics.image.Image

abstract class HomeButtonPlugin : PmaGuiPlugin() {

	sealed class ButtonPlacement {

		object Left : ButtonPlacement()
		object Right : ButtonPlacement()

	}

	abstract val buttonPlacement : ButtonPlacement

	abstract val buttonText : String

	abstract val buttonIcon : Image

}
