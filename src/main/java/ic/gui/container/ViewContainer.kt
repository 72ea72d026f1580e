/*
 * Reports each subview's size and local position within this container, which also exposes its own
 * global position.
 */
package ic.gui.container

import ic.gui.ifaces.HasGlobalPosition
import ic.gui.view.View

interface ViewContainer : HasGlobalPosition {


	fun getHeightOf (subview : View) : Float

	fun getWidthOf (subview : View) : Float

	fun getLocalXOf (subview : View) : Float

	fun getLocalYOf (subview : View) : Float


}
