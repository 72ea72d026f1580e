/*
 * Builds a circular card around a content view. A square stack of size by size holds the content
 * plus a second layer, and Material rounds it with a corner radius of half the size. For example,
 * a size of 40 gives a radius of 20, which turns the square into a circle.
 */
package weltaria.pma.ui.common.v.view.cards

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

import weltaria.pma.ui.res.PmaGuiResources

fun Circle(
	res: PmaGuiResources,
	size: Float,
	horizontalAlign: Float = center,
	backgroundColor: Color = Color.White,
	content: View,
	onClick: (() -> Unit)? = null
): CardView {
	// When onClick is null, a zero-size Space stands in, so the stack always has two children but
	// handles no touches. Otherwise a full-size ClickableView calls onClick.
	val clickView: EmptyView = if (onClick == null) {
		Space(0F, 0F)
	} else {
		object : ClickableView() {
			override fun isClickEnabled(): Boolean = true
			override fun onClick() { onClick.invoke() }
			override val touchExtraRadius: Float get() = 0F
			override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
			override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
			override val layoutWeight: Float get() = 1F
			override val layoutHorizontalAlign: Float get() = center
			override val layoutVerticalAlign: Float get() = center
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
			override fun isSecondaryClickEnabled(): Boolean = false
			override fun onSecondaryClick() {}
		}
	}
	// The click layer is listed after the content.
	val views = List<View>(content, clickView)
	return Material(
		object : StackView() {
			override val children: List<View> get() = views
			override val layoutWidth: Float get() = size
			override val layoutHeight: Float get() = size
			override val layoutWeight: Float get() = 1F
			override val layoutHorizontalAlign: Float get() = horizontalAlign
			// Vertical alignment is fixed at center; only horizontal alignment is a parameter.
			override val layoutVerticalAlign: Float get() = center
			override val opacity: Float get() = 1F
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
		},
		backgroundColor = backgroundColor,
		cornersRadius = size / 2,
		elevation = 1F,
		outlineColor = res.clr.cardOutline,
	)
}
