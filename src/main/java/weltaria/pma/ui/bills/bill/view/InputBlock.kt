/*
 * Builds the amount-and-payment block of a bill screen as one column: a recommended-amount line,
 * an amount field layered over its hint, a pay button, and an explanatory note. Most shown values
 * are getters that call getState() on each read, so the views follow the current
 * BillVState.PayBlock rather than a copy taken at construction. User actions leave through
 * callback: amount edits go to notifyAmountTextChanged, and pay taps hide the keyboard and then
 * call notifyClickPay. The pay button's content is chosen by a cached switch keyed on whether the
 * pay state is Waiting. The callback owner must write new amount text back into the state for it
 * to appear.
 */
package weltaria.pma.ui.bills.bill.view

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.bills.bill.v.BillVCallback
import weltaria.pma.ui.bills.bill.v.BillVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorWhite
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.res.PmaGuiResources

internal fun ViewScope.InputBlock (
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> BillVState.PayBlock,
	callback: BillVCallback,
	onFocus: () -> Unit
) : ColumnView {

	val alignCenter = center
	val alignLeft = left
	val alignTop = top

	// Reads the state on every access, so the line becomes the label, a space,
	// recommendedAmountText and " ₴"; for a recommended text of "150" it reads "<label> 150 ₴". It
	// is drawn at half opacity.
	val recommendedAmountView = object : TextView() {

		override val layoutWidth = Float.NEGATIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight = 1F
		override val layoutHorizontalAlign = alignCenter
		override val layoutVerticalAlign = alignCenter

		override val textHorizontalAlign = alignLeft
		override val text get() = res.str.recommendedAmount + " " + getState().recommendedAmountText + " ₴"

		override val opacity = 0.5F
		override val font = res.fnt.regular
		override val size = 12F
		override val color = res.clr.content

		override val maxLength = Int.MAX_VALUE
		override val maxLinesCount = Int.MAX_VALUE
		override val lineSpacingExtra = 0F
		override val toEllipsize = false
		override val toUnderscore = false
		override val toStrikeThrough = false
		override val spans: List<Span> = List()
		override val isSelectable get() = false
		override val input: TextInput? get() = null

		override val debugName: String? = null
		override val debugColor: Color? = null

	}

	// A single TextInput object that amountView hands out as its input; it does not set any text
	// itself, it only reports each change to the callback.
	val amountInput = object : TextInput() {
		override fun getToFocusByDefault() = false
		override fun getOnOkayAction(): OnOkayAction = OnOkayAction.HideKeyboard
		// Decimal; while the state marks the amount not editable, the text view below has no input.
		override fun getType(): TextInput.Type = TextInput.Type.Decimal
		// The new text is not stored here; amountView shows getState().amountText, so typed text
		// appears only once the callback owner has put it into the state.
		override fun onTextChange (newText: String) {
			callback.notifyAmountTextChanged(newText)
		}
	}

	// Hint shown behind the amount input while no amount is entered
	val amountHintView = object : TextView() {

		override val layoutWidth = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight = 1F
		override val layoutHorizontalAlign = alignCenter
		override val layoutVerticalAlign = alignTop

		override val textHorizontalAlign = alignCenter
		override val text = res.str.sum + "..."

		// Stays in the stack and only turns transparent: an empty amountText gives 1F, and any
		// text such as "12" gives 0F.
		override val opacity get() = if (getState().amountText.isEmpty()) 1F else 0F
		override val size = 24F
		override val font = res.fnt.regular
		override val color = res.clr.textHint

		override val maxLength = Int.MAX_VALUE
		override val maxLinesCount = 1
		override val lineSpacingExtra = 0F
		override val toEllipsize = false
		override val toUnderscore = false
		override val toStrikeThrough = false
		override val spans: List<Span> = List()
		override val isSelectable = false
		override val touchExtraRadius = 0F
		override val input: TextInput? get() = null

		override val debugName: String? = null
		override val debugColor: Color? = null

	}

	// The visible amount field, selectable, single-line and centred at 24F to match the hint it
	// covers.
	val amountView = object : TextView() {

		override val layoutWidth = Float.POSITIVE_INFINITY
		override val layoutHeight = Float.NEGATIVE_INFINITY
		override val layoutWeight = 1F
		override val layoutHorizontalAlign = alignCenter
		override val layoutVerticalAlign = alignTop
		override val isSelectable = true

		override val textHorizontalAlign = alignCenter
		// Always taken from the state, never from the input, so the state is the only source of
		// the shown amount.
		override val text get() = getState().amountText

		override val opacity = 1F
		override val size = 24F
		override val font = res.fnt.regular
		override val color = res.clr.content

		override val maxLength = Int.MAX_VALUE
		override val maxLinesCount = 1
		override val lineSpacingExtra = 0F
		override val toEllipsize = false
		override val toUnderscore = false
		override val toStrikeThrough = false
		override val spans: List<Span> = List()
		override val touchExtraRadius = 0F

		// Each read returns the same amountInput object while editing is allowed, not a new input.
		override val input: TextInput? get() = if (getState().isAmountTextEditable) amountInput else null

		// The name onFocus here resolves to the function parameter, not to this override, so the
		// call goes to the caller's handler instead of recursing.
		override fun onFocus() {
			onFocus.invoke()
		}

		override val debugName: String? = null
		override val debugColor: Color? = null

	}

	val amountStack = object : StackView() {

		// Hint first, amount second; both share the stack's size, so the hint sits exactly where
		// the amount text goes.
		override val children: List<View> = List(amountHintView, amountView)

		override val layoutWidth = Float.POSITIVE_INFINITY
		override val layoutHeight = Float.NEGATIVE_INFINITY
		override val layoutWeight = 1F
		override val layoutHorizontalAlign = alignCenter
		override val layoutVerticalAlign = alignCenter
		override val opacity = 1F

		override val debugName: String? = null
		override val debugColor: Color? = null
		override val touchDebugName: String? = null

	}

	val amountPadding = object : PaddingView() {

		override val translationY = 0F
		override val leftPadding = 0F
		override val rightPadding = 0F
		// Asymmetric padding: 5F above the amount field and 13F below it, before the pay button.
		override val topPadding = 5F
		override val bottomPadding = 13F
		override val subview: View = amountStack
		override val layoutWeight = 1F

		override val debugName: String? = null
		override val debugColor: Color? = null
		override val touchDebugName: String? = null

	}

	val payText = res.str.pay
	// The style and the icon chosen here drive every later branch: label and spinner colour, card
	// background and outline, and whether an icon row follows the label.
	val payButtonStyle: MainButtonStyle = MainButtonStyle.Solid
	val payButtonBackgroundColor = Color.White
	// Removes the outline thickness from the top and the bottom of 56; with a thickness of 1 the
	// content is 54 high.
	val payButtonContentHeight = 56 - res.dim.cardOutlineThickness * 2
	val rightIcon: Image? = null

	// Shows a loading indicator while the payment is in progress, the button label otherwise
	val payButtonContent = Switch(
		object : CachedVal1<View, Boolean>() {

			// The key is recomputed from the state on each read: true for any Waiting pay state,
			// false for Active, Inactive or other states.
			override fun getKey() = getState().payButtonState is ButtonVState.Waiting

			// A true key yields a loading indicator of size 25F; a false key yields a row made of
			// the label and the optional icon.
			override fun initValue (key: Boolean) : View {
				if (key) {
					return Switch(
						object : CachedVal1<View, MainButtonStyle>() {
							override fun getKey() = payButtonStyle
							// Exhaustive over both styles: a white indicator on the Solid
							// background, and a content-coloured one on the Outline background.
							override fun initValue (key: MainButtonStyle) : View = when (key) {
								MainButtonStyle.Solid -> thirdPartyViews.LoadingIndicatorWhite(25F)
								MainButtonStyle.Outline -> thirdPartyViews.LoadingIndicatorContent(25F)
							}
						}
					)
				} else {
					val payTextView = object : TextView() {

						override val layoutWidth = Float.NEGATIVE_INFINITY
						override val layoutHeight get() = Float.NEGATIVE_INFINITY
						override val layoutWeight = 1F
						override val layoutHorizontalAlign = alignCenter
						override val layoutVerticalAlign = alignCenter

						override val textHorizontalAlign = alignLeft
						override val text get() = payText

						override val opacity = 1F
						override val font = res.fnt.w600
						override val size = 16F
						// Coloured per style, white on the filled Solid card and the content
						// colour on the Outline card.
						override val color get() = when (payButtonStyle) {
							MainButtonStyle.Solid -> Color.White
							MainButtonStyle.Outline -> res.clr.content
						}

						override val maxLength = Int.MAX_VALUE
						override val maxLinesCount = Int.MAX_VALUE
						override val lineSpacingExtra = 0F
						override val toEllipsize = false
						override val toUnderscore = false
						override val toStrikeThrough = false
						override val spans: List<Span> = List()
						override val isSelectable get() = false
						override val input: TextInput? get() = null

						override val debugName: String? = null
						override val debugColor: Color? = null

					}
					// With no icon, a zero-size Space fills the second slot, so the returned row
					// always has exactly two children.
					val rightIconView: View = if (rightIcon == null) {
						Space(0F, 0F)
					} else {
						// With an icon, a gap of half the standard padding precedes it, and the
						// icon takes the same tint as the label.
						val iconSpace = Space(width = res.dim.padding / 2)
						val iconView = object : ImageView() {

							override val layoutWidth = Float.NEGATIVE_INFINITY
							override val layoutHeight = Float.NEGATIVE_INFINITY
							override val layoutWeight = 1F
							override val layoutHorizontalAlign = alignCenter
							override val layoutVerticalAlign = alignCenter
							override val opacity = 1F

							override val scaleMode: ScaleMode = ScaleMode.Fit
							// rightIcon is a local val checked for null just above, so it can be
							// used here as a non-null Image.
							override val image: Image = rightIcon
							override val toUseAntialiasing = true
							override val tint: Color? get() = when (payButtonStyle) {
								MainButtonStyle.Solid -> Color.White
								MainButtonStyle.Outline -> res.clr.content
							}

						}
						object : RowView() {

							override val layoutWidth = Float.NEGATIVE_INFINITY
							override val layoutHeight = Float.NEGATIVE_INFINITY
							override val layoutWeight = 1F
							override val layoutHorizontalAlign = alignCenter
							override val layoutVerticalAlign = alignCenter
							override val opacity = 1F

							override val children: List<View> = List(iconSpace, iconView)

							override val debugName: String? = null
							override val debugColor: Color? = null
							override val touchDebugName: String? = null

						}
					}
					return object : RowView() {

						override val layoutWidth = Float.NEGATIVE_INFINITY
						override val layoutHeight = Float.NEGATIVE_INFINITY
						override val layoutWeight = 1F
						override val layoutHorizontalAlign = alignCenter
						override val layoutVerticalAlign = alignCenter
						override val opacity = 1F

						override val children: List<View> = List(payTextView, rightIconView)

						override val debugName: String? = null
						override val debugColor: Color? = null
						override val touchDebugName: String? = null

					}
				}
			}

		}
	)

	// Gives the switched content a fixed height of payButtonContentHeight and the full available
	// width.
	val payButtonContentStack = object : StackView() {

		override val children: List<View> = List(payButtonContent)

		override val layoutWidth = Float.POSITIVE_INFINITY
		override val layoutHeight = payButtonContentHeight
		override val layoutWeight = 1F
		override val layoutHorizontalAlign = alignCenter
		override val layoutVerticalAlign = alignCenter
		override val opacity = 1F

		override val debugName: String? = null
		override val debugColor: Color? = null
		override val touchDebugName: String? = null

	}

	val payButtonCornersRadius = res.dim.cardCornersRadius
	val payButtonOutlineThickness = res.dim.cardOutlineThickness

	val payButtonCard = object : CardView() {

		// These getters copy the content stack's layout values, so the card's size and alignment
		// always match the content it wraps.
		override val layoutWidth get() = payButtonContentStack.layoutWidth
		override val layoutHeight get() = payButtonContentStack.layoutHeight
		override val layoutWeight = 1F
		override val layoutHorizontalAlign get() = payButtonContentStack.layoutHorizontalAlign
		override val layoutVerticalAlign get() = payButtonContentStack.layoutVerticalAlign
		override val opacity = 1F

		override val elevation = 0F
		override val shadowOpacity = 1F
		override val inset = 0F
		override val blurRadius = 0F

		override val topLeftCornerRadius = payButtonCornersRadius
		override val topRightCornerRadius = payButtonCornersRadius
		override val bottomLeftCornerRadius = payButtonCornersRadius
		override val bottomRightCornerRadius = payButtonCornersRadius

		override val outlineThickness = payButtonOutlineThickness
		override val outlineDashLength = 0F

		override val subview: View = payButtonContentStack

		// Solid shows buttonInactive only when the state equals Inactive; Active and Waiting both
		// use the normal button colour. Outline always uses white.
		override val backgroundColor get() = when (payButtonStyle) {
			MainButtonStyle.Solid -> when (getState().payButtonState == ButtonVState.Inactive) {
				true -> res.clr.buttonInactive
				false -> res.clr.button
			}
			MainButtonStyle.Outline -> payButtonBackgroundColor
		}

		// Solid gets a transparent outline, so only Outline shows a visible border.
		override val outlineColor get() = when (payButtonStyle) {
			MainButtonStyle.Solid -> Color.Transparent
			MainButtonStyle.Outline -> res.clr.cardOutline
		}

	}

	// Read once, here, from the card's getters, so payButton below keeps the content stack's width
	// and the fixed content height.
	val payButtonWidth = payButtonCard.layoutWidth
	val payButtonHeight = payButtonCard.layoutHeight

	// Fills the whole pay button and sits first in its stack, with the card listed after it.
	val payButtonClickable = object : ClickableView() {

		override val layoutWidth = Float.POSITIVE_INFINITY
		override val layoutHeight = Float.POSITIVE_INFINITY
		override val layoutWeight = 1F
		override val layoutHorizontalAlign = alignCenter
		override val layoutVerticalAlign = alignCenter

		// Taps work only while the state is Active, so an Inactive or Waiting button does not call
		// notifyClickPay again.
		override fun isClickEnabled() = getState().payButtonState is ButtonVState.Active

		override fun onClick() {
			// Hides the keyboard through the enclosing ViewScope before the pay callback runs, so
			// the decimal keyboard closes whenever payment starts.
			this@InputBlock.hideKeyboard()
			callback.notifyClickPay()
		}

		// Secondary clicks are turned off and their handler does nothing.
		override fun isSecondaryClickEnabled() = false

		override fun onSecondaryClick() {}

	}

	val payButton = object : StackView() {

		override val children: List<View> = List(payButtonClickable, payButtonCard)

		override val layoutWidth = payButtonWidth
		override val layoutHeight = payButtonHeight
		override val layoutWeight = 1F
		override val layoutHorizontalAlign = alignCenter
		override val layoutVerticalAlign = alignCenter
		override val opacity = 1F

		override val debugName: String? = null
		override val debugColor: Color? = null
		override val touchDebugName: String? = null

	}

	// A fixed, non-selectable note under the button, at half opacity and size 13F, wrapping onto
	// as many lines as it needs.
	val payCommentView = object : TextView() {

		override val layoutWidth = Float.NEGATIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight = 1F
		override val layoutHorizontalAlign = alignCenter
		override val layoutVerticalAlign = alignCenter

		override val textHorizontalAlign = alignLeft
		override val text = res.str.payComment

		override val opacity = 0.5F
		override val font = res.fnt.regular
		override val size = 13F
		override val color = res.clr.content

		override val maxLength = Int.MAX_VALUE
		override val maxLinesCount = Int.MAX_VALUE
		override val lineSpacingExtra = 0F
		override val toEllipsize = false
		override val toUnderscore = false
		override val toStrikeThrough = false
		override val spans: List<Span> = List()
		override val isSelectable = false
		override val input: TextInput? get() = null

		override val debugName: String? = null
		override val debugColor: Color? = null

	}

	// Top-to-bottom order of the block, with a 10F gap between the button and the note and 13F
	// after the note.
	val blockChildren: List<View> = List(
		recommendedAmountView,
		amountPadding,
		payButton,
		Space(height = 10F),
		payCommentView,
		Space(height = 13F)
	)

	// The column animates no layout changes, and its update, open and close hooks do nothing; all
	// updates come from the state-reading getters above.
	return object : ColumnView() {

		override val layoutWidth = Float.POSITIVE_INFINITY
		override val layoutHeight = Float.NEGATIVE_INFINITY
		override val layoutWeight = 1F
		override val layoutHorizontalAlign = alignCenter
		override val layoutVerticalAlign = alignCenter
		override val opacity = 1F

		override val children: List<View> = blockChildren
		override val toAnimateLayoutChanges = false

		override val debugName: String? = null
		override val debugColor: Color? = null
		override val touchDebugName: String? = null

		override fun beforeUpdateContainer() {}

		override fun onCloseContainer() {}

		override fun onOpenContainer() {}

	}

}
