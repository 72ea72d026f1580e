/*
 * Builds a small rounded card that shows an icon, a 5-unit gap and a text label in one centered
 * row. The label calls getText each time its text is read. Font, colors and alignments are
 * resolved once here and captured by the anonymous views' getters. The row is wrapped in a padding
 * view with 10-unit horizontal and 5-unit vertical insets. That padding view becomes the content
 * of a PmaCard whose corner radius is 8.
 */
package weltaria.pma.ui.articles.common.v.view

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

fun StatusView(
	res: PmaGuiResources,
	icon: Image,
	getText: () -> String,
): ContainerView {
	val iconView = Image(
		width = Float.NEGATIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		image = icon,
		tint = res.clr.contentInactive,
	)
	val spaceView = Space(5f)
	// Nullable so that the label can fall back to Font.default when the resources provide no w600
	// font.
	val textFont: Font? = res.fnt.w600
	// Read once at construction and also used as the icon's tint, so icon and label share one
	// color. A later change behind res.clr is not picked up by this view.
	val textColor = res.clr.contentInactive
	val textLayoutHorizontalAlign = center
	val textLayoutVerticalAlign = center
	val textAlign = left
	// One empty list, created here and returned on every read of spans, so the label has no styled
	// ranges.
	val textSpans: List<Span> = List()
	val textView = object : TextView() {
		override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = textLayoutHorizontalAlign
		override val layoutVerticalAlign: Float get() = textLayoutVerticalAlign
		override val opacity: Float get() = 1f
		override val textHorizontalAlign: Float get() = textAlign
		override val size: Float get() = 12f
		override val font: Font get() = textFont ?: Font.default
		override val color: Color get() = textColor
		// Invokes the lambda on every read instead of caching its result. The shown value
		// therefore follows whatever getText returns at that moment, and the lambda may run many
		// times.
		override val text: String get() = getText()
		// Together with the next lines: no length or line limit and no ellipsizing, so this view
		// does not shorten long text.
		override val maxLength: Int get() = Int.MAX_VALUE
		override val maxLinesCount: Int get() = Int.MAX_VALUE
		override val lineSpacingExtra: Float get() = 0f
		override val toEllipsize: Boolean get() = false
		override val toUnderscore: Boolean get() = false
		override val toStrikeThrough: Boolean get() = false
		override val spans: List<Span> get() = textSpans
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val input: Nothing? get() = null
		override val isSelectable: Boolean get() = false
	}
	val rowChildren: List<View> = List(iconView, spaceView, textView)
	val rowHorizontalAlign = center
	val rowVerticalAlign = center
	val row = object : RowView() {
		override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = rowHorizontalAlign
		override val layoutVerticalAlign: Float get() = rowVerticalAlign
		override val opacity: Float get() = 1f
		override val children: List<View> get() = rowChildren
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// The padded row is the card's content. With insets of 10 left and right and 5 top and bottom,
	// a label of width w inside a row is w + 20 wide before the card itself is applied.
	return PmaCard(
		res,
		cornersRadius = 8f,
		content = object : PaddingView() {
			override val translationY: Float get() = 0f
			override val leftPadding: Float get() = 10f
			override val rightPadding: Float get() = 10f
			override val topPadding: Float get() = 5f
			override val bottomPadding: Float get() = 5f
			override val subview: View get() = row
			override val layoutWeight: Float get() = 1f
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
		},
	)
}
