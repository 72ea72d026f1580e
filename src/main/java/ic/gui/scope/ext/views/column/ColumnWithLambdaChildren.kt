/*
 * Lighter Column variant without lifecycle or debug arguments, whose children come from a lambda
 * instead of a fixed list.
 */
package ic.gui.scope.ext.views.column

import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView

fun Column (
	width : Float,
	height : Float,
	weight : Float = 1f,
	horizontalAlign : Float = ic.gui.align.center,
	verticalAlign : Float = ic.gui.align.center,
	opacity : Float = 1f,
	getChildren : () -> ic.struct.list.List<View>
) : ColumnView {
	
	return object : ColumnView() {
		
		override val layoutWidth = width
		override val layoutHeight = height
		override val layoutWeight = weight
		override val layoutHorizontalAlign = horizontalAlign
		override val layoutVerticalAlign = verticalAlign
		override val opacity = opacity
		
		/**
		 * A getter, so getChildren runs on every read and each read may return a different list.
		 */
		override val children get() = getChildren()
		
	}
}
