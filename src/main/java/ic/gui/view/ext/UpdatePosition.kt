/*
 * Bumps positionUpdateVersion and syncs impl coordinates, doing nothing for closed views.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.gui.view.impl.updateImplPosition

fun View.updatePosition () {
	if (!isOpen) return
	positionUpdateVersion++
	updateImplPosition()
}
