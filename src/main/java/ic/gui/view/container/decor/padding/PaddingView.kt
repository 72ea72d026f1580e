/*
 * Decorator that insets its subview by four padding amounts. It places the subview at the left and
 * top padding, sizes it to what is left inside, and adds all padding to the subview's minimum
 * size.
 */
package ic.gui.view.container.decor.padding

import ic.gui.view.View
import ic.gui.view.container.decor.DecoratorView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.width
import kotlin.Float.Companion.NEGATIVE_INFINITY
import kotlin.Float.Companion.POSITIVE_INFINITY

abstract class PaddingView : DecoratorView() {

	abstract val leftPadding:   Float
	abstract val rightPadding:  Float
	abstract val topPadding:    Float
	abstract val bottomPadding: Float

	/**
	 * A fill request (POSITIVE_INFINITY) from the subview passes through, and any other value
	 * becomes NEGATIVE_INFINITY; the result is 0 with no subview.
	 */
	final override val layoutWidth get() = subview.let { subview ->
		if (subview == null) 0f
		else when (subview.layoutWidth) {
			POSITIVE_INFINITY -> POSITIVE_INFINITY
			else -> NEGATIVE_INFINITY
		}
	}

	final override val layoutHeight get() = subview.let { subview ->
		if (subview == null) 0f
		else when (subview.layoutHeight) {
			POSITIVE_INFINITY -> POSITIVE_INFINITY
			else -> NEGATIVE_INFINITY
		}
	}

	override fun getLocalXOf(subview: View) = leftPadding
	override fun getLocalYOf(subview: View) = topPadding

	/**
	 * Width 100 with left 8 and right 12 gives the subview 80, placed at x 8; the result is not
	 * clamped, so wide padding can make it negative.
	 */
	override fun getWidthOf(subview: View)  = width  - leftPadding - rightPadding
	override fun getHeightOf(subview: View) = height - topPadding  - bottomPadding

	/**
	 * Subview minimum 50 with paddings 8 and 12 gives 70; with no subview the result is 0.
	 */
	override val intrinsicMinWidth get() =
		subview?.minWidth?.let { subviewMinWidth ->
			subviewMinWidth + leftPadding + rightPadding
		} ?: 0f

	override val intrinsicMinHeight get() =
		subview?.minHeight?.let { subviewMinHeight ->
			subviewMinHeight + topPadding + bottomPadding
		} ?: 0f

	override val opacity get() = 1f

}
