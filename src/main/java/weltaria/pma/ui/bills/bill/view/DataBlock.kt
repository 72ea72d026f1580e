/*
 * Builds the bill's data card, which shows the date, personal account and accrued amount, then a
 * separator and a button that reports a request for details. Each value is a dimmed uppercase
 * caption above the value itself, stacked in a column. Captions, colors, fonts and span lists are
 * captured once when DataBlock runs, while the three value texts call getState() inside their
 * getters, so each read shows whatever the supplier returns at that moment. The views nest as
 * Material over a stack of the background and a padded content column. The only outgoing call is
 * the button click, forwarded to callback.notifyClickDetails().
 */
package weltaria.pma.ui.bills.bill.view

import ic.graphics.color.Color
import ic.gui.align.Center
import ic.gui.align.Left
import ic.gui.font.Font
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.bills.bill.v.BillVCallback
import weltaria.pma.ui.bills.bill.v.BillVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Builds a fresh view tree on each call and keeps no reference to it. getState is not called here;
 * it is only called later, whenever a value view reads its text, so it must stay valid for as long
 * as the card is shown.
 */
fun DataBlock(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> BillVState,
	callback: BillVCallback,
): CardView {
	// Resource values are read once here, so a later change to res is not picked up by this card
	// until DataBlock is called again.
	val largeCardCornerRadius = res.dim.largeCardCornerRadius
	val background = Solid(res.clr.billPaymentCard)
	// The same padding value is used on all four sides of the content. The gaps between each
	// caption and its value use half of it, so a padding of 16 gives 8.
	val cardPadding = res.dim.padding

	// Date
	val dateLabelColor = res.clr.content
	// Kept nullable because the font getter below falls back to Font.default when this is null.
	val dateLabelFont: Font? = res.fnt.regular
	// The caption is upper-cased once at build time rather than on every text read.
	val dateLabelText = res.str.date.uppercase()
	val dateLabelSpans: List<Span> = List()
	// Caption view. The three caption views differ from the three value views only in opacity (0.5
	// against 1), size (10 against 13) and a fixed text instead of a state read.
	val dateLabelView = object : TextView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = Center
		override val layoutVerticalAlign: Float get() = Center
		override val opacity: Float get() = 0.5f
		override val textHorizontalAlign: Float get() = Left
		override val size: Float get() = 10f
		// Any font property that is null resolves to Font.default on every read, so a missing
		// regular font still renders.
		override val font: Font get() = dateLabelFont ?: Font.default
		override val color: Color get() = dateLabelColor
		override val text: String get() = dateLabelText
		override val maxLength: Int get() = Int.MAX_VALUE
		override val maxLinesCount: Int get() = Int.MAX_VALUE
		override val lineSpacingExtra: Float get() = 0f
		override val toEllipsize: Boolean get() = false
		override val toUnderscore: Boolean get() = false
		override val toStrikeThrough: Boolean get() = false
		override val spans: List<Span> get() = dateLabelSpans
		// The type Nothing? leaves null as the only possible value, so this view never takes
		// input.
		override val input: Nothing? get() = null
		override val isSelectable: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
	}
	// Half-padding gap between the caption and the value, matching the other two blocks.
	val dateSpace = Space(height = res.dim.padding / 2f)
	val dateColor = res.clr.content
	val dateFont: Font? = res.fnt.regular
	val dateSpans: List<Span> = List()
	val dateView = object : TextView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = Center
		override val layoutVerticalAlign: Float get() = Center
		override val opacity: Float get() = 1f
		override val textHorizontalAlign: Float get() = Left
		override val size: Float get() = 13f
		override val font: Font get() = dateFont ?: Font.default
		override val color: Color get() = dateColor
		// Read through getState() on every access, not cached, so the date follows state changes
		// without rebuilding the card.
		override val text: String get() = getState().dateText
		override val maxLength: Int get() = Int.MAX_VALUE
		override val maxLinesCount: Int get() = Int.MAX_VALUE
		override val lineSpacingExtra: Float get() = 0f
		override val toEllipsize: Boolean get() = false
		override val toUnderscore: Boolean get() = false
		override val toStrikeThrough: Boolean get() = false
		override val spans: List<Span> get() = dateSpans
		override val input: Nothing? get() = null
		override val isSelectable: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
	}
	// Children are listed in display order from top to bottom: caption, gap, value. The list is
	// built once and returned by the same getter each time.
	val dateColumnChildren: List<View> = List(dateLabelView, dateSpace, dateView)
	val dateColumn = object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = Center
		override val layoutVerticalAlign: Float get() = Center
		override val opacity: Float get() = 1f
		override val children: List<View> get() = dateColumnChildren
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		// The container lifecycle hooks are empty, so opening, closing or updating this column
		// runs no extra logic.
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	// Gap between the date and the personal account
	val headerSpace = Space(54f)

	// Personal account
	val personalAccountLabelColor = res.clr.content
	val personalAccountLabelFont: Font? = res.fnt.regular
	// Upper-cased once, like the date caption.
	val personalAccountLabelText = res.str.personalAccount.uppercase()
	val personalAccountLabelSpans: List<Span> = List()
	val personalAccountLabelView = object : TextView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = Center
		override val layoutVerticalAlign: Float get() = Center
		override val opacity: Float get() = 0.5f
		override val textHorizontalAlign: Float get() = Left
		override val size: Float get() = 10f
		override val font: Font get() = personalAccountLabelFont ?: Font.default
		override val color: Color get() = personalAccountLabelColor
		override val text: String get() = personalAccountLabelText
		override val maxLength: Int get() = Int.MAX_VALUE
		override val maxLinesCount: Int get() = Int.MAX_VALUE
		override val lineSpacingExtra: Float get() = 0f
		override val toEllipsize: Boolean get() = false
		override val toUnderscore: Boolean get() = false
		override val toStrikeThrough: Boolean get() = false
		override val spans: List<Span> get() = personalAccountLabelSpans
		override val input: Nothing? get() = null
		override val isSelectable: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
	}
	// Same half-padding gap as in the date column.
	val personalAccountSpace = Space(height = res.dim.padding / 2f)
	val personalAccountColor = res.clr.content
	val personalAccountFont: Font? = res.fnt.regular
	val personalAccountSpans: List<Span> = List()
	val personalAccountView = object : TextView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = Center
		override val layoutVerticalAlign: Float get() = Center
		override val opacity: Float get() = 1f
		override val textHorizontalAlign: Float get() = Left
		override val size: Float get() = 13f
		override val font: Font get() = personalAccountFont ?: Font.default
		override val color: Color get() = personalAccountColor
		// Like the date, this re-reads the state each time the text is requested.
		override val text: String get() = getState().personalAccountText
		override val maxLength: Int get() = Int.MAX_VALUE
		override val maxLinesCount: Int get() = Int.MAX_VALUE
		override val lineSpacingExtra: Float get() = 0f
		override val toEllipsize: Boolean get() = false
		override val toUnderscore: Boolean get() = false
		override val toStrikeThrough: Boolean get() = false
		override val spans: List<Span> get() = personalAccountSpans
		override val input: Nothing? get() = null
		override val isSelectable: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
	}
	// Same caption, gap and value order as the date column, so both header columns line up.
	val personalAccountColumnChildren: List<View> = List(personalAccountLabelView, personalAccountSpace, personalAccountView)
	val personalAccountColumn = object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = Center
		override val layoutVerticalAlign: Float get() = Center
		override val opacity: Float get() = 1f
		override val children: List<View> get() = personalAccountColumnChildren
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	// Both header columns use layoutWeight 1f, with the 54f gap between them. Space is called here
	// with a positional argument, while every other Space call in this function names height.
	val headerRowChildren: List<View> = List(dateColumn, headerSpace, personalAccountColumn)
	val headerRow = object : RowView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = Center
		override val layoutVerticalAlign: Float get() = Center
		override val opacity: Float get() = 1f
		override val children: List<View> get() = headerRowChildren
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// One full padding separates the header row from the accrued block.
	val headerSpaceBelow = Space(height = res.dim.padding)

	// Accrued
	val accruedLabelColor = res.clr.content
	val accruedLabelFont: Font? = res.fnt.regular
	val accruedLabelText = res.str.accrued.uppercase()
	val accruedLabelSpans: List<Span> = List()
	val accruedLabelView = object : TextView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = Center
		override val layoutVerticalAlign: Float get() = Center
		override val opacity: Float get() = 0.5f
		override val textHorizontalAlign: Float get() = Left
		override val size: Float get() = 10f
		override val font: Font get() = accruedLabelFont ?: Font.default
		override val color: Color get() = accruedLabelColor
		override val text: String get() = accruedLabelText
		override val maxLength: Int get() = Int.MAX_VALUE
		override val maxLinesCount: Int get() = Int.MAX_VALUE
		override val lineSpacingExtra: Float get() = 0f
		override val toEllipsize: Boolean get() = false
		override val toUnderscore: Boolean get() = false
		override val toStrikeThrough: Boolean get() = false
		override val spans: List<Span> get() = accruedLabelSpans
		override val input: Nothing? get() = null
		override val isSelectable: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
	}
	val accruedSpace = Space(height = res.dim.padding / 2f)
	val accruedColor = res.clr.content
	val accruedFont: Font? = res.fnt.regular
	val accruedSpans: List<Span> = List()
	val accruedView = object : TextView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = Center
		override val layoutVerticalAlign: Float get() = Center
		override val opacity: Float get() = 1f
		override val textHorizontalAlign: Float get() = Left
		override val size: Float get() = 13f
		override val font: Font get() = accruedFont ?: Font.default
		override val color: Color get() = accruedColor
		// Value text comes straight from the state on each read. Any formatting of the amount must
		// already be present in accruedText.
		override val text: String get() = getState().accruedText
		override val maxLength: Int get() = Int.MAX_VALUE
		override val maxLinesCount: Int get() = Int.MAX_VALUE
		override val lineSpacingExtra: Float get() = 0f
		override val toEllipsize: Boolean get() = false
		override val toUnderscore: Boolean get() = false
		override val toStrikeThrough: Boolean get() = false
		override val spans: List<Span> get() = accruedSpans
		override val input: Nothing? get() = null
		override val isSelectable: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
	}
	// The accrued block is not in a row, so it sits alone on its line, below the header.
	val accruedColumnChildren: List<View> = List(accruedLabelView, accruedSpace, accruedView)
	val accruedColumn = object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = Center
		override val layoutVerticalAlign: Float get() = Center
		override val opacity: Float get() = 1f
		override val children: List<View> get() = accruedColumnChildren
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	// Separator line framed by half paddings, then the details button
	val separatorSpaceAbove = Space(height = res.dim.padding / 2f)
	// The separator is passed Float.POSITIVE_INFINITY and 1f as its size arguments, with the light
	// separator color.
	val separator = Solid(res.clr.separatorLight, Float.POSITIVE_INFINITY, 1f)
	val separatorSpaceBelow = Space(height = res.dim.padding / 2f)
	// The button is passed the card's own background color along with the Outline style and the
	// more-details string.
	val detailsButton = MainButton(
		res,
		thirdPartyViews,
		res.clr.billPaymentCard,
		MainButtonStyle.Outline,
		res.str.billMoreDetails,
	) {
		// The only action from this card. The click is passed on to the callback without reading
		// any state.
		callback.notifyClickDetails()
	}

	// Order here is the vertical order on screen. Moving the separator or its two spaces breaks
	// the framing described above.
	val contentColumnChildren: List<View> = List(
		headerRow,
		headerSpaceBelow,
		accruedColumn,
		separatorSpaceAbove,
		separator,
		separatorSpaceBelow,
		detailsButton,
	)
	val contentColumn = object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = Center
		override val layoutVerticalAlign: Float get() = Center
		override val opacity: Float get() = 1f
		override val children: List<View> get() = contentColumnChildren
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}
	// translationY is fixed at 0, so the content is not shifted. The four paddings all use the
	// single cardPadding value read at build time.
	val paddedContent = object : PaddingView() {
		override val translationY: Float get() = 0f
		override val leftPadding: Float get() = cardPadding
		override val rightPadding: Float get() = cardPadding
		override val topPadding: Float get() = cardPadding
		override val bottomPadding: Float get() = cardPadding
		// The padding wraps only the content column. The background sits outside it, so the
		// padding does not shrink the background.
		override val subview: View get() = contentColumn
		override val layoutWeight: Float get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}

	// The background is the first child and the padded content the second. Swapping them changes
	// which one is layered over the other in the stack.
	val stackChildren: List<View> = List(background, paddedContent)
	val stack = object : StackView() {
		override val children: List<View> get() = stackChildren
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = Center
		override val layoutVerticalAlign: Float get() = Center
		override val opacity: Float get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// Wraps the stack with the large card corner radius read at build time. The result is the
	// CardView this function returns.
	return Material(stack, cornersRadius = largeCardCornerRadius)
}
