/*
 * Base for closeable popups: the window behind is dimmed by a more transparent black solid, and
 * the subclass's content, built by initContentView when PopupView runs, is wrapped in the shared
 * bottom popup view with the subclass's resources.
 */
package weltaria.pma.ui.common.popups.bottom

import ic.graphics.color.Color
import ic.gui.popup.Popup
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.window.scope.WindowScope

import weltaria.pma.ui.common.popups.bottom.view.PmaBottomPopupView
import weltaria.pma.ui.res.PmaGuiResources

abstract class PmaBottomPopup : Popup() {

	abstract val resources: PmaGuiResources;

	override val behavior get() = Behavior.Closeable;

	override fun WindowScope.BackgroundView(): CardView {
		return Solid(
			color = Color.moreTransparentBlack,
		);
	}

	override fun WindowScope.PopupView(): CardView {
		return PmaBottomPopupView(
			res = resources,
			contentView = initContentView(),
		);
	}

	abstract fun WindowScope.initContentView(): View;

}
