/*
 * Builds one rounded tab from a horizontally padded text label and a transparent clickable layer,
 * stacked and wrapped in an outlined card. Selection is not stored here: the label's and card's
 * colour getters call isSelected each time they are read. Clicks are forwarded to onClick.
 */
package weltaria.pma.ui.common.view.tabs

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import weltaria.pma.ui.res.PmaGuiResources

fun Tab(
	res: PmaGuiResources,
	text: String,
	isSelected: () -> Boolean,
	onClick: () -> Unit,
): CardView {

	val padding = res.dim.padding
	val regular = res.fnt.regular
	val tabText = text
	// One empty span list is built once and returned on every read of spans, so the label carries
	// no styled spans.
	val emptySpans = List<Span>()

	val label = object : TextView() {

		override val text get() = tabText
		override val size get() = 14f
		override val textHorizontalAlign get() = left

		override val layoutWidth get() = Float.NEGATIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val opacity get() = 1f

		override val maxLength get() = Int.MAX_VALUE
		override val maxLinesCount get() = Int.MAX_VALUE
		override val lineSpacingExtra get() = 0f

		override val toEllipsize get() = false
		override val toUnderscore get() = false
		override val toStrikeThrough get() = false

		override val spans: List<Span> get() = emptySpans

		override val input: Nothing? get() = null

		override val isSelectable get() = false

		// The text is white when selected, which contrasts with the card background that then uses
		// res.clr.content.
		override val color get() = when {
			isSelected() -> Color.white
			else -> res.clr.content
		}

		override val font: Font get() = regular

	}

	val paddedLabel = object : PaddingView() {

		override val translationY get() = 0f

		// Only horizontal padding is applied; the height comes from the stack's fixed 32.
		override val leftPadding get() = 0f + padding + 0f
		override val rightPadding get() = 0f + padding + 0f
		override val topPadding get() = 0f + 0f + 0f
		override val bottomPadding get() = 0f + 0f + 0f

		override val subview get() = label

		override val layoutWeight get() = 1f

	}

	// Transparent layer over the whole tab that handles clicks
	val clickArea = object : ClickableView() {

		override fun isClickEnabled() = true

		override val touchExtraRadius get() = 0f

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		// This only forwards the click, so the caller must change what isSelected returns for the
		// tab's colours to switch.
		override fun onClick() {
			onClick.invoke()
		}

		override fun isSecondaryClickEnabled() = false

		override fun onSecondaryClick() {}

	}

	// clickArea is listed after the label, which matches its role as the layer over it.
	val stackChildren = List<View>(paddedLabel, clickArea)

	val stack = object : StackView() {

		override val children get() = stackChildren

		override val layoutWidth get() = Float.NEGATIVE_INFINITY
		// This evaluates to a fixed 32 because no vertical inset is added to the 32 content
		// height.
		override val layoutHeight get() = 0f + (2f * 0f) + 32f

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val opacity get() = 1f

	}

	return object : CardView() {

		/**
		 * The card copies its size and alignment from the stack, so its height is also 32.
		 */
		override val layoutWidth get() = stack.layoutWidth
		override val layoutHeight get() = stack.layoutHeight

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = stack.layoutHorizontalAlign
		override val layoutVerticalAlign get() = stack.layoutVerticalAlign

		override val opacity get() = 1f

		override val elevation get() = 0f
		override val shadowOpacity get() = 1f

		override val inset get() = 0f
		override val blurRadius get() = 0f

		/**
		 * A radius of 16 is half the 32 height, which gives the tab fully rounded ends.
		 */
		override val topLeftCornerRadius get() = 0f + 0f + 0f + 16f
		override val topRightCornerRadius get() = 0f + 0f + 0f + 16f
		override val bottomLeftCornerRadius get() = 0f + 0f + 0f + 16f
		override val bottomRightCornerRadius get() = 0f + 0f + 0f + 16f

		override val outlineThickness get() = 1f
		override val outlineDashLength get() = 0f

		override val subview get() = stack

		/**
		 * Selected and unselected tabs swap content colour and white between background and text,
		 * and the outline switches from cardOutline to titleContent.
		 */
		override val backgroundColor get() = when { isSelected() -> res.clr.content; else -> Color.white }
		override val outlineColor get() = when { isSelected() -> res.clr.titleContent; else -> res.clr.cardOutline }

	}

}
