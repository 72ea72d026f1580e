/*
 * Builds a tappable card that shows a text label next to a radio-style icon and reflects a checked
 * state. The checked state is never stored here: every color and image getter calls isChecked() on
 * each read. The caller's lambda is therefore the only source of truth, and the caller must update
 * whatever it reads after a click. isClickable is captured once, so enabled or disabled stays
 * fixed for the life of the returned card. The views nest from the inside out: label and icon in a
 * row, then padding, then a stack that overlays a click layer, then an outer stack, then the card.
 */
package weltaria.pma.ui.common.view

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

/**
 * onClick is handed to the click layer and nothing is toggled here, so a click changes the display
 * only if the caller changes what isChecked returns.
 */
fun YesNoButton(
	res: PmaGuiResources,
	label: String,
	isChecked: () -> Boolean,
	isClickable: Boolean,
	onClick: () -> Unit
): CardView {
	// The font and the empty span list are fetched once, so the label's getters hand back the same
	// instances on every layout pass instead of rebuilding them.
	val regularFont = res.fnt.regular
	val emptySpans = List<Span>()
	val labelView = object : TextView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1f
		override val textHorizontalAlign: Float get() = left
		override val size: Float get() = 14f
		override val font: Font get() = regularFont
		override val text: String get() = label
		override val maxLength: Int get() = Int.MAX_VALUE
		override val maxLinesCount: Int get() = Int.MAX_VALUE
		override val lineSpacingExtra: Float get() = 0f
		override val toEllipsize: Boolean get() = false
		override val toUnderscore: Boolean get() = false
		override val toStrikeThrough: Boolean get() = false
		override val spans: List<Span> get() = emptySpans
		// Example: when checked the label is white whatever isClickable is; when unchecked and
		// clickable it uses res.clr.content; when unchecked and not clickable it uses
		// res.clr.contentInactive.
		override val color: Color get() = when {
			isChecked() -> Color.white
			else -> when {
				isClickable -> res.clr.content
				else -> res.clr.contentInactive
			}
		}
		override val input: Nothing? get() = null
		override val isSelectable: Boolean get() = false
	}
	// The icon follows the same checked and clickable rules as the label, so text and icon always
	// change color together.
	val iconView = object : ImageView() {
		override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1f
		override val scaleMode: ScaleMode get() = ScaleMode.Fit
		override val toUseAntialiasing: Boolean get() = true
		// Checked shows radioButtonCheckedAlt and unchecked shows radioButtonUnchecked; the image
		// is chosen again on every read, so a change in isChecked appears on the next redraw.
		override val image: Image get() = if (isChecked())
			res.ico.radioButtonCheckedAlt
		else
			res.ico.radioButtonUnchecked
		// The tint mirrors the label color exactly. If one of the two branches is edited, edit the
		// other as well, or the icon and text will drift apart.
		override val tint: Color? get() = when {
			isChecked() -> Color.white
			else -> when {
				isClickable -> res.clr.content
				else -> res.clr.contentInactive
			}
		}
	}
	// The label comes before the icon in the row's child list.
	val rowChildren = List<View>(labelView, iconView)
	val rowView = object : RowView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1f
		override val children: List<View> get() = rowChildren
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// Adds a fixed 16 on every side around the row, so the card never shrinks below the row plus
	// 32 in each direction.
	val paddingView = object : PaddingView() {
		override val translationY: Float get() = 0f
		override val leftPadding: Float get() = 16f
		override val rightPadding: Float get() = 16f
		override val topPadding: Float get() = 16f
		override val bottomPadding: Float get() = 16f
		override val subview: View get() = rowView
		override val layoutWeight: Float get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// The clickable layer takes its size from the padded content once, at construction
	val contentWidth = paddingView.layoutWidth
	val contentHeight = paddingView.layoutHeight
	val clickableView = object : ClickableView() {
		// Returns the captured isClickable, so a card built as not clickable ignores taps even
		// though it is still drawn.
		override fun isClickEnabled(): Boolean = isClickable
		override fun onClick() { onClick() }
		override fun isSecondaryClickEnabled(): Boolean = false
		override fun onSecondaryClick() {}
		override val touchExtraRadius: Float get() = 0f
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// The click layer and the padded content are siblings in one stack, so the touch area covers
	// the same box as the visible content.
	val innerChildren = List<View>(clickableView, paddingView)
	val innerStack = object : StackView() {
		override val children: List<View> get() = innerChildren
		// Returns the size captured before this object was built rather than asking paddingView
		// again, so later changes to the padded content's size are not picked up here.
		override val layoutWidth: Float get() = contentWidth
		override val layoutHeight: Float get() = contentHeight
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	val outerChildren = List<View>(innerStack)
	val outerStack = object : StackView() {
		override val children: List<View> get() = outerChildren
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// The corner radius and outline thickness are read once when the card is built; later changes
	// in res.dim do not reach an existing card.
	val cardCornersRadius = res.dim.cardCornersRadius
	val cardOutlineThickness = res.dim.cardOutlineThickness
	return object : CardView() {
		/**
		 * The card reads its size and alignment from outerStack on every access, so the two always
		 * report the same values.
		 */
		override val layoutWidth: Float get() = outerStack.layoutWidth
		override val layoutHeight: Float get() = outerStack.layoutHeight
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = outerStack.layoutHorizontalAlign
		override val layoutVerticalAlign: Float get() = outerStack.layoutVerticalAlign
		override val opacity: Float get() = 1f
		override val elevation: Float get() = 0f
		override val shadowOpacity: Float get() = 1f
		override val inset: Float get() = 0f
		override val blurRadius: Float get() = 0f
		override val topLeftCornerRadius: Float get() = cardCornersRadius
		override val topRightCornerRadius: Float get() = cardCornersRadius
		override val bottomLeftCornerRadius: Float get() = cardCornersRadius
		override val bottomRightCornerRadius: Float get() = cardCornersRadius
		override val outlineThickness: Float get() = cardOutlineThickness
		override val outlineDashLength: Float get() = 0f
		override val subview: View get() = outerStack
		/**
		 * Example: checked fills the card with res.clr.content behind a white label and icon;
		 * unchecked and clickable gives a white fill; unchecked and not clickable gives
		 * res.clr.cardInactive.
		 */
		override val backgroundColor: Color get() = when {
			isChecked() -> res.clr.content
			isClickable -> Color.white
			else -> res.clr.cardInactive
		}
		/**
		 * The outline uses the fill color when checked, so the border merges into the background,
		 * and uses res.clr.cardOutline otherwise.
		 */
		override val outlineColor: Color get() = when {
			isChecked() -> res.clr.content
			else -> res.clr.cardOutline
		}
	}
}
