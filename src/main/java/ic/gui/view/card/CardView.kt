/*
 * Abstract decorator holding one optional subview, inset by a uniform margin on every side, with a
 * minimum size that includes that margin. It exposes background, corner-radius, outline and shadow
 * values and picks cardViewAdapter as its backend.
 */
package ic.gui.view.card

import ic.graphics.color.Color
import ic.gui.adapters.ViewAdapters
import ic.gui.ifaces.HasGlobalPosition
import ic.gui.view.View
import ic.gui.view.container.decor.DecoratorView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.width

abstract class CardView : DecoratorView() {

	/**
	 * Touches count only inside the card's rectangle, unlike ContainerView, which accepts every
	 * position.
	 */
	override fun isInTouchableArea(event: HasGlobalPosition) = isInRect(event)


/** ----------------------------- Visual properties -----------------------------  **/

	abstract val backgroundColor : Color

	open val bottomLeftCornerRadius : Float get() = 0f
	open val bottomRightCornerRadius : Float get() = 0f
	open val topLeftCornerRadius : Float get() = 0f
	open val topRightCornerRadius : Float get() = 0f

	open val outlineColor: Color get() = Color.transparent
	open val outlineDashLength: Float get() = 0f
	open val outlineThickness: Float get() = 0f

	open val shadowOpacity : Float get() = 1f
	open val blurRadius : Float get() = 0f
	open val elevation : Float get() = 0f


/** ----------------------------- Insets -----------------------------  **/

	open val inset : Float get() = 0f

	final override fun getLocalXOf(subview: View) = inset
	final override fun getLocalYOf(subview: View) = inset
	/**
	 * The subview fills the card minus the inset on both sides; for example, width 100 and inset 8
	 * give a subview 84 wide at x 8.
	 */
	final override fun getWidthOf(subview: View) = width - inset * 2f
	final override fun getHeightOf(subview: View) = height - inset * 2f

	/**
	 * With the default null subview the card is an empty decorated rectangle whose intrinsic
	 * minimum size is 0.
	 */
	override val subview : View? get() = null


/** ----------------------------- Minimal size -----------------------------  **/

	final override val intrinsicMinWidth : Float get() {
		// The minimum is the subview's minimum plus both insets; without a subview it is 0, not
		// the insets alone.
		return subview?.run { minWidth + inset * 2f } ?: 0f
	}

	final override val intrinsicMinHeight : Float get() {
		return subview?.run { minHeight + inset * 2f } ?: 0f
	}


/** ----------------------------- Views backend -----------------------------  **/

	final override val ViewAdapters<*>.adapter get() = cardViewAdapter

}
