/*
 * Describes a GUI plugin that supplies a page name, an icon and a factory for its view controller.
 */
package weltaria.pma.plugins

import ic.graphics.image.Image
import ic.gui.vc.ViewController

abstract class MainPagePlugin : PmaGuiPlugin() {

	abstract fun initViewController() : ViewController

	abstract val name : String

	abstract val pageIcon : Image

}
