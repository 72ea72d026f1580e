/*
 * Builds failure cards: an outer padded card holding a column with the icon inside a white inner
 * card, a gap, a centered title, an optional body and an optional button. The wrapper functions
 * for connection, message and unknown failures fill in the icon and strings from the resources,
 * and some add a try-again button that calls the caller's callback. The last function picks one of
 * three cached cards each time its subview is read, by asking the failure getter for the current
 * state. getFailure must still return the Message case when the message card's key is read.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.value.cached.CachedVal
import ic.struct.value.cached.CachedVal1

import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.res.PmaGuiResources

fun FailureCard (
	res: PmaGuiResources,
	icon: Image,
	titleText: String,
	bodyText: String? = null,
	button: View? = null,
	hasShadow: Boolean = false
) : ContainerView {
	val titleBackground = res.clr.titleBackground
	val padding = res.dim.padding
	// The icon gets half the general padding on every side; for example, a padding of 16 leaves 8
	// around the icon.
	val iconPadding = res.dim.padding / 2
	val iconView = Image(
		width = Float.NEGATIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		image = icon,
		tint = res.clr.content
	)
	// The inner card is always white, whatever the outer card's background is, and its padding
	// view returns constant insets.
	val iconCard = PmaCard(
		res = res,
		backgroundColor = Color.white,
		content = object : PaddingView() {
			override val translationY get() = 0F
			override val leftPadding get() = iconPadding
			override val rightPadding get() = iconPadding
			override val topPadding get() = iconPadding
			override val bottomPadding get() = iconPadding
			override val subview: View get() = iconView
			override val layoutWeight get() = 1F
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
		}
	)
	val titleFont = res.fnt.w500
	val titleColor = res.clr.titleContentInactive
	// This list stays empty, so the title has no styled ranges.
	val titleSpans: List<Span> = List()
	// The title is centered and has no length or line limit and no ellipsis, so a long message
	// wraps onto as many lines as it needs.
	val titleView = object : TextView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val textHorizontalAlign get() = center
		override val size get() = 16F
		override val font: Font get() = titleFont
		override val color: Color get() = titleColor
		// The getter returns the captured parameter, so a built card keeps its title for good. A
		// new message therefore needs a new card, which is why the message card is keyed further
		// down.
		override val text: String get() = titleText
		override val maxLength get() = Int.MAX_VALUE
		override val maxLinesCount get() = Int.MAX_VALUE
		override val lineSpacingExtra get() = 0F
		override val toEllipsize get() = false
		override val toUnderscore get() = false
		override val toStrikeThrough get() = false
		override val spans: List<Span> get() = titleSpans
		override val isSelectable get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val input: Nothing? get() = null
	}
	// With no body text, a zero-sized Space takes the body's place, so the card's child list
	// always has five entries.
	val bodyView: View = if (bodyText == null) {
		Space(0F, 0F)
	} else {
		val bodyFont = res.fnt.w400
		val bodyColor = res.clr.titleContentInactive
		val bodySpans: List<Span> = List()
		val bodyTextView = object : TextView() {
			override val layoutWidth get() = Float.POSITIVE_INFINITY
			override val layoutHeight get() = Float.NEGATIVE_INFINITY
			override val layoutWeight get() = 1F
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1F
			override val textHorizontalAlign get() = center
			override val size get() = 12F
			override val font: Font get() = bodyFont
			override val color: Color get() = bodyColor
			override val text: String get() = bodyText
			override val maxLength get() = Int.MAX_VALUE
			override val maxLinesCount get() = Int.MAX_VALUE
			override val lineSpacingExtra get() = 0F
			override val toEllipsize get() = false
			override val toUnderscore get() = false
			override val toStrikeThrough get() = false
			override val spans: List<Span> get() = bodySpans
			override val isSelectable get() = false
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val input: Nothing? get() = null
		}
		// A fixed 10-unit gap separates the body from the title. The gap sits inside this column,
		// so it only appears when there is a body.
		val bodyChildren: List<View> = List(
			Space(height = 10F),
			bodyTextView
		)
		// The gap and the text share one column, so they appear or are left out together.
		object : ColumnView() {
			override val layoutWidth get() = Float.POSITIVE_INFINITY
			override val layoutHeight get() = Float.NEGATIVE_INFINITY
			override val layoutWeight get() = 1F
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1F
			override val children: List<View> get() = bodyChildren
			override val toAnimateLayoutChanges get() = false
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
			override fun beforeUpdateContainer() {}
			override fun onCloseContainer() {}
			override fun onOpenContainer() {}
		}
	}
	// The button follows the same pattern as the body: a zero-sized Space when there is none,
	// otherwise a column with a padding-high gap and then the caller's view.
	val buttonView: View = if (button == null) {
		Space(0F, 0F)
	} else {
		val buttonChildren: List<View> = List(
			Space(height = res.dim.padding),
			button
		)
		object : ColumnView() {
			override val layoutWidth get() = Float.POSITIVE_INFINITY
			override val layoutHeight get() = Float.NEGATIVE_INFINITY
			override val layoutWeight get() = 1F
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1F
			override val children: List<View> get() = buttonChildren
			override val toAnimateLayoutChanges get() = false
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
			override fun beforeUpdateContainer() {}
			override fun onCloseContainer() {}
			override fun onOpenContainer() {}
		}
	}
	// The children run from top to bottom: icon card, padding gap, title, body block, button
	// block.
	val cardChildren: List<View> = List(
		iconCard,
		Space(height = res.dim.padding),
		titleView,
		bodyView,
		buttonView
	)
	val column = object : ColumnView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val children: List<View> get() = cardChildren
		override val toAnimateLayoutChanges get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}
	// The outer card takes the title background and the caller's shadow flag, and pads the column
	// equally on all four sides.
	return PmaCard(
		res = res,
		backgroundColor = titleBackground,
		hasShadow = hasShadow,
		content = object : PaddingView() {
			override val translationY get() = 0F
			override val leftPadding get() = padding
			override val rightPadding get() = padding
			override val topPadding get() = padding
			override val bottomPadding get() = padding
			override val subview: View get() = column
			override val layoutWeight get() = 1F
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
		}
	)
}

/**
 * This overload has no button. The state-driven FailureCard below uses it, so that card offers no
 * retry action.
 */
fun ConnectionFailureCard (
	res: PmaGuiResources,
	hasShadow: Boolean = false
) = FailureCard(
	res = res,
	icon = res.ico.happyFace1,
	titleText = res.str.connectionFailure,
	bodyText = res.str.connectionFailureExplanation,
	button = null,
	hasShadow = hasShadow
)

/**
 * The MainButton is created here when the function is called and is handed to FailureCard
 * ready-made. Tapping it runs onClickTryAgain.
 */
fun ConnectionFailureCard (
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	onClickTryAgain: () -> Unit,
	hasShadow: Boolean = false,
) = FailureCard(
	res = res,
	icon = res.ico.happyFace1,
	titleText = res.str.connectionFailure,
	bodyText = res.str.connectionFailureExplanation,
	button = MainButton(
		res = res,
		thirdPartyViews = thirdPartyViews,
		text = res.str.tryAgain,
		onClick = onClickTryAgain
	),
	hasShadow = hasShadow
)

/**
 * The message itself becomes the title, and the card has no body and no button.
 */
fun MessageFailureCard (
	res: PmaGuiResources,
	message: String,
	hasShadow: Boolean = false
) = FailureCard(
	res = res,
	icon = res.ico.happyFace1,
	titleText = message,
	bodyText = null,
	button = null,
	hasShadow = hasShadow
)

/**
 * This is the same as the unknown-error card below, but without the try-again button.
 */
fun UnknownFailureCard (
	res: PmaGuiResources,
	hasShadow: Boolean = false
) = FailureCard(
	res = res,
	icon = res.ico.happyFace1,
	titleText = res.str.unknownError,
	bodyText = res.str.unknownErrorExplanation,
	button = null,
	hasShadow = hasShadow
)

fun UnknownFailureCard (
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	onClickTryAgain: () -> Unit,
	hasShadow: Boolean = false,
) = FailureCard(
	res = res,
	icon = res.ico.happyFace1,
	titleText = res.str.unknownError,
	bodyText = res.str.unknownErrorExplanation,
	button = MainButton(
		res = res,
		thirdPartyViews = thirdPartyViews,
		text = res.str.tryAgain,
		onClick = onClickTryAgain
	),
	hasShadow = hasShadow
)

/**
 * The returned view rereads getFailure on every subview access, so the card it shows follows state
 * changes without being rebuilt from outside.
 */
fun FailureCard (
	res: PmaGuiResources,
	getFailure: () -> FailureVState,
	hasShadow: Boolean = false
) : SizePreservingDecoratorView {
	// The connection card depends only on res and hasShadow, so one build is enough, with no key.
	val connectionFailureCard = object : CachedVal<ContainerView>() {
		override fun initValue() = ConnectionFailureCard(
			res = res,
			hasShadow = hasShadow
		)
	}
	// Keyed by the failure message, so the card is rebuilt when the message changes
	val messageFailureCard = object : CachedVal1<ContainerView, String>() {
		// The cast only succeeds while getFailure returns Message, and a ClassCastException is
		// thrown for any other state. The subview getter reads this value only in the Message
		// branch.
		override fun getKey() = (getFailure() as FailureVState.Message).message
		override fun initValue(key: String) = MessageFailureCard(
			res = res,
			message = key,
			hasShadow = hasShadow
		)
	}
	// Like the connection card, this card needs no key because its content never varies.
	val unknownFailureCard = object : CachedVal<ContainerView>() {
		override fun initValue() = UnknownFailureCard(
			res = res,
			hasShadow = hasShadow
		)
	}
	// The when expression covers the three cases Connection, Message and Unknown. Because of the
	// caches, switching back and forth between states reuses the cards already built instead of
	// building new ones.
	return object : SizePreservingDecoratorView() {
		// Card matching the current failure state
		override val subview: View get() = when (getFailure()) {
			is FailureVState.Connection -> connectionFailureCard.value
			is FailureVState.Message -> messageFailureCard.value
			is FailureVState.Unknown -> unknownFailureCard.value
		}
		/**
		 * Each layout property is forwarded to the current subview, so the decorator lays out like
		 * whichever card is showing. Every one of these reads calls getFailure again.
		 */
		override val layoutWidth get() = subview.layoutWidth
		override val layoutHeight get() = subview.layoutHeight
		override val layoutWeight get() = subview.layoutWeight
		override val layoutHorizontalAlign get() = subview.layoutHorizontalAlign
		override val layoutVerticalAlign get() = subview.layoutVerticalAlign
		/**
		 * Opacity is fixed at 1 here rather than forwarded like the layout values above.
		 */
		override val opacity get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
}
