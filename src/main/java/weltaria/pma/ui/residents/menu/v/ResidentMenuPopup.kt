/*
 * Bottom popup that hosts the resident menu content view, feeding it the current view state and
 * passing clicks to the callback.
 */
package weltaria.pma.ui.residents.menu.v

import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import weltaria.pma.ui.common.popups.bottom.PmaBottomPopup
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.residents.menu.v.view.ResidentMenuPopupContentView

open class ResidentMenuPopup(
	
	override val resources: PmaGuiResources,
	private val callback: ResidentMenuVCallback,
	
) : PmaBottomPopup() {
	
	
	/**
	 * Each assignment redraws all views; the content view reads this with !!, so it must be set
	 * before drawing.
	 */
	var state: ResidentMenuVState? = null; set(value) { field = value; updateAllViews() }
	
	
	override fun WindowScope.initContentView(): View = ResidentMenuPopupContentView(
		resources,
		{ state!! },
		callback,
	)
	
	
}
