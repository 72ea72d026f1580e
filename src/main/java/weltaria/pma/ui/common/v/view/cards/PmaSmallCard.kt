/*
 * Wraps a child in a small card. A stack lists a Solid fill of backgroundColor before the child,
 * and Material adds the corner radius from resources, an elevation of 1 and an outline.
 */
package weltaria.pma.ui.common.v.view.cards

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

import weltaria.pma.ui.res.PmaGuiResources

/**
 * The default for outlineColor reads res, and Kotlin only lets a default use parameters declared
 * before it, so res must stay ahead of outlineColor.
 */
fun PmaSmallCard(
	width: Float = Float.NEGATIVE_INFINITY,
	height: Float = Float.NEGATIVE_INFINITY,
	verticalAlign: Float = center,
	res: PmaGuiResources,
	outlineColor: Color = res.clr.cardOutline,
	backgroundColor: Color = Color.White,
	child: View
): CardView {
	// The fill comes from a Solid layer, because no backgroundColor is passed to Material here.
	val views = List<View>(Solid(backgroundColor), child)
	return Material(
		object : StackView() {
			override val children: List<View> get() = views
			override val layoutWidth: Float get() = width
			override val layoutHeight: Float get() = height
			override val layoutWeight: Float get() = 1F
			override val layoutHorizontalAlign: Float get() = center
			override val layoutVerticalAlign: Float get() = verticalAlign
			override val opacity: Float get() = 1F
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
		},
		cornersRadius = res.dim.smallCardCornerRadius,
		elevation = 1F,
		outlineColor = outlineColor,
	)
}
