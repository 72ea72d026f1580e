/*
 * Builds a list-item view showing an icon, a title and a greyed body text, with an optional right
 * chevron and a click handler. The private builder nests anonymous views. The icon and a text
 * column sit in a row, padded by 16 on every side. That padded content is stacked with a clickable
 * layer inside a StackView, which takes its size from the padding view. Title and body are read
 * through lambdas in the text getters, so callers can supply text that changes. The public
 * overloads only choose which of title, body, click handler and chevron are given, then forward to
 * the builder.
 */
package weltaria.pma.ui.votings.voting.view

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

/**
 * isClickable is read only as the default for toShowChevron. The touch layer is built in every
 * case, and the non-clickable overloads make it do nothing by passing an empty onClick.
 */
private fun InfoItemView (
	res: PmaGuiResources,
	icon: Image,
	getTitle: () -> String,
	getBody: () -> String,
	isClickable: Boolean,
	toShowChevron: Boolean = isClickable,
	onClick: () -> Unit
) : View {

	// The icon alone uses top alignment, while the other children use center, so with multi-line
	// text it stays level with the title.
	val iconView = Image(
		width = Float.NEGATIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		verticalAlign = top,
		image = icon
	)

	// The fixed 16 gap plus 16 padding on each side costs 48 units beside the icon. For example, a
	// 24-wide icon in a 300-wide item leaves 300 - 16 - 24 - 16 - 16 = 228 for the text column.
	val iconSpace = Space(width = 16F)

	// Font and colour are resolved once when the item is built, so the getters below return these
	// captured values rather than reading res again.
	val titleFont = res.fnt.regular
	val titleColor = res.clr.content
	// This empty span list is created once and returned on every read of spans, so the title has
	// no styled ranges.
	val titleSpans = List<Span>()

	val titleView = object : TextView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F

		override val textHorizontalAlign get() = left
		override val size get() = 16F
		override val font get() = titleFont
		override val color get() = titleColor
		// getTitle runs on every read of text rather than once here, so the view shows what the
		// lambda returns at that read. The String overloads wrap a constant in a lambda to fit
		// this.
		override val text get() = getTitle()
		override val maxLength get() = Int.MAX_VALUE
		// With unlimited length and line count and ellipsizing off, long titles wrap in full
		// instead of being cut.
		override val maxLinesCount get() = Int.MAX_VALUE
		override val lineSpacingExtra get() = 0F
		override val toEllipsize get() = false
		override val toUnderscore get() = false
		override val toStrikeThrough get() = false
		override val spans: List<Span> get() = titleSpans

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null

		override val input get() = null
		override val isSelectable get() = false

	}

	// chevronView is a View in both branches: either a row holding an 8-wide gap and the chevron
	// icon, or a zero-sized Space. Either way titleRowChildren keeps two entries.
	val chevronView = if (toShowChevron) {

		val chevronChildren = List<View>(
			Space(width = 8F),
			Image(
				width = Float.NEGATIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				image = res.ico.chevronRight
			)
		)

		object : RowView() {

			override val layoutWidth get() = Float.NEGATIVE_INFINITY
			override val layoutHeight get() = Float.NEGATIVE_INFINITY
			override val layoutWeight get() = 1F
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1F

			override val children: List<View> get() = chevronChildren

			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null

		}

	} else {
		Space(width = 0F, height = 0F)
	}

	// The title comes first, so the chevron follows the text at the end of the row.
	val titleRowChildren = List<View>(titleView, chevronView)

	val titleRow = object : RowView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F

		override val children: List<View> get() = titleRowChildren

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

	}

	// A 9-unit gap separates the size-16 title from the size-14 body.
	val titleBodySpace = Space(height = 9F)

	val bodyFont = res.fnt.regular
	// The body uses the same regular font as the title and differs in colour (contentInactive) and
	// size.
	val bodyColor = res.clr.contentInactive
	val bodySpans = List<Span>()

	val bodyView = object : TextView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F

		override val textHorizontalAlign get() = left
		override val size get() = 14F
		override val font get() = bodyFont
		override val color get() = bodyColor
		// As with the title, getBody is evaluated on every read of text.
		override val text get() = getBody()
		override val maxLength get() = Int.MAX_VALUE
		override val maxLinesCount get() = Int.MAX_VALUE
		override val lineSpacingExtra get() = 0F
		override val toEllipsize get() = false
		override val toUnderscore get() = false
		override val toStrikeThrough get() = false
		override val spans: List<Span> get() = bodySpans

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null

		override val input get() = null
		override val isSelectable get() = false

	}

	// The order title row, gap, body gives the top-to-bottom layout of the text column.
	val columnChildren = List<View>(titleRow, titleBodySpace, bodyView)

	val textColumn = object : ColumnView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F

		override val children: List<View> get() = columnChildren
		override val toAnimateLayoutChanges get() = false

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

		// These container hooks are empty, so the column does nothing extra before an update or on
		// open and close.
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}

	}

	// Left to right: icon, fixed gap, then the text column.
	val contentRowChildren = List<View>(iconView, iconSpace, textColumn)

	val contentRow = object : RowView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F

		override val children: List<View> get() = contentRowChildren

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

	}

	// Only translationY, the paddings, subview and weight are overridden here. layoutWidth and
	// layoutHeight are inherited, and those are the values the stack copies below.
	val paddingView = object : PaddingView() {

		override val translationY get() = 0F

		override val leftPadding get() = 16F
		override val rightPadding get() = 16F
		override val topPadding get() = 16F
		override val bottomPadding get() = 16F

		override val subview: View get() = contentRow

		override val layoutWeight get() = 1F

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

	}

	// The stack takes the size of the padded content
	val stackWidth = paddingView.layoutWidth
	val stackHeight = paddingView.layoutHeight

	// Touch layer below the padded content
	val clickableView = object : ClickableView() {

		// Clicks are enabled unconditionally. For the overloads without a handler, onClick is {},
		// so a tap runs nothing.
		override fun isClickEnabled() = true
		// Writing onClick.invoke() makes the name resolve to the lambda parameter rather than to
		// this member function of the same name.
		override fun onClick() { onClick.invoke() }

		override val touchExtraRadius get() = 0F

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

		override fun isSecondaryClickEnabled() = false
		override fun onSecondaryClick() {}

	}

	val stackChildren = List<View>(clickableView, paddingView)

	return object : StackView() {

		override val children: List<View> get() = stackChildren

		// stackWidth and stackHeight were read from paddingView once at build time, so the stack
		// does not query paddingView again on each layout read.
		override val layoutWidth get() = stackWidth
		override val layoutHeight get() = stackHeight
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

	}

}

/**
 * Title and body come from lambdas, with a click handler. toShowChevron falls back to its default,
 * isClickable = true, so the chevron shows.
 */
fun InfoItemView (
	res: PmaGuiResources,
	icon: Image,
	getTitle: () -> String,
	getBody: () -> String,
	onClick: () -> Unit
) = InfoItemView(res, icon, getTitle, getBody, isClickable=true, onClick=onClick)

/**
 * Fixed title with a lambda body. toShowChevron is passed positionally after named arguments into
 * its matching slot, and it defaults to true.
 */
fun InfoItemView (
	res: PmaGuiResources,
	icon: Image,
	title: String,
	getBody: () -> String,
	toShowChevron: Boolean = true,
	onClick: () -> Unit
) = InfoItemView(res, icon, { title }, getBody, isClickable=true, toShowChevron, onClick)

/**
 * Both texts are fixed, each wrapped in a lambda that returns the same string on every read. The
 * chevron is always shown.
 */
fun InfoItemView (
	res: PmaGuiResources,
	icon: Image,
	title: String,
	body: String,
	onClick: () -> Unit
) = InfoItemView(res, icon, { title }, { body }, isClickable=true, toShowChevron=true, onClick)

/**
 * Display-only item: no chevron, and an empty click handler.
 */
fun InfoItemView (
	res: PmaGuiResources,
	icon: Image,
	getTitle: () -> String,
	getBody: () -> String
) = InfoItemView(res, icon, getTitle, getBody, isClickable=false, toShowChevron=false, onClick={})

/**
 * Same as the display-only overload above, but with a fixed title wrapped in a lambda.
 */
fun InfoItemView (
	res: PmaGuiResources,
	icon: Image,
	title: String,
	getBody: () -> String
) = InfoItemView(res, icon, { title }, getBody, isClickable=false, toShowChevron=false, onClick={})
