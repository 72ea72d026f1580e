/*
 * Builds a tappable address selector: a row holding a round chevron icon, a gap, and a column of
 * two one-line texts for the selected address name and description. Both texts call getState
 * inside their text getters, so each read shows the current Loaded state. A ClickableView stacked
 * with the row sends each tap to callback.notifyClickSelectAddress. The outer StackView copies the
 * row's layout width and height, so the row sets the selector's size.
 */
package weltaria.pma.ui.home.view.address

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import weltaria.pma.ui.common.v.view.cards.Circle
import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.home.v.HomeVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState is called only from the two text getters and never while the views are built, so it
 * must still return the current Loaded state whenever those getters are read.
 */
fun AddressSelector(
	res: PmaGuiResources,
	getState: () -> HomeVState.Loaded,
	callback: HomeVCallback
) : View {
	val row = object : RowView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1f
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		// The children list is set once when the row is created, not in a getter, so its views
		// stay the same and only the texts they show change.
		override val children: List<View> = List(
			Circle(
				res,
				32f,
				content = Image(
					Float.NEGATIVE_INFINITY,
					Float.NEGATIVE_INFINITY,
					image = res.ico.chevronDown,
					tint = res.clr.content
				)
			),
			Space(res.dim.padding),
			object : ColumnView() {
				override val layoutWidth get() = Float.POSITIVE_INFINITY
				override val layoutHeight get() = Float.NEGATIVE_INFINITY
				override val layoutWeight get() = 1f
				override val layoutHorizontalAlign get() = center
				override val layoutVerticalAlign get() = center
				override val opacity get() = 1f
				override val toAnimateLayoutChanges get() = false
				override val debugName: String? get() = null
				override val debugColor: Color? get() = null
				override val touchDebugName: String? get() = null
				// The name is listed before the description, so the name is drawn above it in the
				// column.
				override val children: List<View> = List(
					object : TextView() {
						// Read on every access so the view follows state changes
						override val text get() = getState().selectedAddressNameText
						override val input: Nothing? get() = null
						override val font get() = res.fnt.w500
						// The color is a stored val, so res.clr.titleContent is read once when the
						// view is created, while the font getter reads res.fnt.w500 on each
						// access.
						override val color = res.clr.titleContent
						override val size get() = 14f
						override val layoutWidth get() = Float.POSITIVE_INFINITY
						override val layoutHeight get() = Float.NEGATIVE_INFINITY
						override val layoutWeight get() = 1f
						override val layoutHorizontalAlign get() = center
						override val layoutVerticalAlign get() = center
						override val opacity get() = 1f
						override val textHorizontalAlign get() = left
						override val maxLength get() = Int.MAX_VALUE
						// Along with toEllipsize, this keeps the name to one line and cuts long
						// text short instead of wrapping it.
						override val maxLinesCount get() = 1
						override val lineSpacingExtra get() = 0f
						override val toEllipsize get() = true
						override val toUnderscore get() = false
						override val toStrikeThrough get() = false
						override val spans: List<Span> = List()
						override val isSelectable get() = false
						override val debugName: String? get() = null
						override val debugColor: Color? get() = null
					},
					object : TextView() {
						// The description follows the same pattern as the name, with a smaller
						// size, the w400 font and the inactive title colour, and is also read
						// again from getState on each access.
						override val text get() = getState().selectedAddressDescriptionText
						override val input: Nothing? get() = null
						override val font get() = res.fnt.w400
						override val color = res.clr.titleContentInactive
						override val size get() = 12f
						override val layoutWidth get() = Float.POSITIVE_INFINITY
						override val layoutHeight get() = Float.NEGATIVE_INFINITY
						override val layoutWeight get() = 1f
						override val layoutHorizontalAlign get() = center
						override val layoutVerticalAlign get() = center
						override val opacity get() = 1f
						override val textHorizontalAlign get() = left
						override val maxLength get() = Int.MAX_VALUE
						override val maxLinesCount get() = 1
						override val lineSpacingExtra get() = 0f
						override val toEllipsize get() = true
						override val toUnderscore get() = false
						override val toStrikeThrough get() = false
						override val spans: List<Span> = List()
						override val isSelectable get() = false
						override val debugName: String? get() = null
						override val debugColor: Color? get() = null
					}
				)
				// The column's container hooks are left empty because it has no work to do before
				// an update or when it opens or closes.
				override fun beforeUpdateContainer() {}
				override fun onCloseContainer() {}
				override fun onOpenContainer() {}
			}
		)
	}
	// Both values are read once here. Because the row's getters return constants, the stack below
	// gets exactly the row's width and height.
	val rowWidth = row.layoutWidth
	val rowHeight = row.layoutHeight
	// The clickable layer lies under the row and fills the stack
	val clickable = object : ClickableView() {
		// Primary clicks are always on, while secondary clicks are turned off and their handler
		// does nothing.
		override fun isClickEnabled() = true
		override val touchExtraRadius get() = 0f
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val layoutWeight get() = 1f
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		// The selector only reports the tap and does not change its own state. A newly chosen
		// address shows up only through what getState returns afterwards.
		override fun onClick() {
			callback.notifyClickSelectAddress()
		}
		override fun isSecondaryClickEnabled() = false
		override fun onSecondaryClick() {}
	}
	return object : StackView() {
		override val children: List<View> = List(clickable, row)
		/**
		 * The stack takes its size from the row, not from the clickable layer, whose width and
		 * height are both positive infinity.
		 */
		override val layoutWidth get() = rowWidth
		override val layoutHeight get() = rowHeight
		override val layoutWeight get() = 1f
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
}
