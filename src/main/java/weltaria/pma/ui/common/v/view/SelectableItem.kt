/*
 * Builds one row of a selectable list: a background, padded text with an optional checkmark, and a
 * click layer, all stacked together. The isSelected flag is read once when the row is built and
 * decides the background colour and the trailing view. To show a new selection state, the caller
 * builds the item again. Taps go to the onClick callback supplied by the caller. Each child view
 * is an anonymous subclass whose getters return fixed values or values captured from the
 * parameters.
 */
package weltaria.pma.ui.common.v.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

import weltaria.pma.ui.res.PmaGuiResources

fun ViewScope.SelectableItem(
	res: PmaGuiResources,
	text: String,
	isSelected: Boolean,
	onClick: () -> Unit
): StackView {

	// The background colour is chosen once here, so toggling selection requires calling
	// SelectableItem again with the new flag.
	val background = Solid(
		if (isSelected) res.clr.contentBackgroundSelected
		else res.clr.contentBackground
	)

	// An empty span list, created once and returned by the label's spans getter on every read, so
	// the label text has no styled ranges.
	val textSpans = List<Span>()

	val label = object : TextView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1f
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val opacity get() = 1f

		override val textHorizontalAlign get() = left

		override val size get() = 13f

		// Falls back to the library default font when the resources provide no bold font.
		override val font: Font get() = res.fnt.bold ?: Font.default

		override val color get() = res.clr.content

		// Returns the text parameter captured from the enclosing function; the getter's own name
		// does not shadow it.
		override val text get() = text

		override val maxLength get() = Int.MAX_VALUE
		override val maxLinesCount get() = Int.MAX_VALUE

		override val lineSpacingExtra get() = 0f

		override val toEllipsize get() = false
		override val toUnderscore get() = false
		override val toStrikeThrough get() = false

		override val spans: List<Span> get() = textSpans

		override val isSelectable get() = false

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null

		override val input: Nothing? get() = null

	}

	// When selected, this is a checkmark tinted with the content colour; otherwise it is a
	// zero-size space, so the row always has exactly two children.
	val trailing: View = (
		if (isSelected) Image(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			image = res.ico.checkmark,
			tint = res.clr.content
		)
		else Space(width = 0f, height = 0f)
	)

	// The label comes first and the trailing view second, so the checkmark appears after the text.
	val rowChildren = List<View>(label, trailing)

	val row = object : RowView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1f
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val opacity get() = 1f

		override val children: List<View> get() = rowChildren

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

	}

	// Adds 20 units of horizontal and 12 units of vertical inset around the row.
	val padding = object : PaddingView() {

		override val translationY get() = 0f

		override val leftPadding get() = 20f
		override val rightPadding get() = 20f
		override val topPadding get() = 12f
		override val bottomPadding get() = 12f

		override val subview get() = row

		override val layoutWeight get() = 1f

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

	}

	// The click layer is listed after the background and the padded content, and it fills the item
	// in both directions.
	val clickable = object : ClickableView() {

		override fun isClickEnabled() = true

		override fun onClick() {
			onClick()
		}

		override val touchExtraRadius get() = 0f

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val layoutWeight get() = 1f
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

		// Only primary clicks are handled; secondary clicks are disabled and do nothing.
		override fun isSecondaryClickEnabled() = false

		override fun onSecondaryClick() {}

	}

	// Children are listed in the order background, padded content, then click layer.
	val stackChildren: List<View> = ListFromArray(arrayOf<View>(background, padding, clickable), true)

	return object : StackView() {

		override val children: List<View> get() = stackChildren

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val layoutWeight get() = 1f
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val opacity get() = 1f

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

	}

}
