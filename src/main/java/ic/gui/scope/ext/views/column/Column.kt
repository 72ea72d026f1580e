/*
 * Builds a ColumnView from plain arguments by returning an anonymous subclass whose layout,
 * opacity, lifecycle and debug members each return the value passed to this function.
 */
package ic.gui.scope.ext.views.column

import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView

fun Column (
	width : Float = Float.POSITIVE_INFINITY,
	height : Float = Float.POSITIVE_INFINITY,
	weight : Float = 1f,
	horizontalAlign : Float = ic.gui.align.center,
	verticalAlign : Float = ic.gui.align.center,
	opacity : Float = 1f,
	onOpen : () -> Unit = { },
	beforeUpdate : () -> Unit = { },
	onClose : () -> Unit = { },
	toAnimateLayoutChanges : Boolean = false,
	children : ic.struct.list.List<View>,
	debugName : String? = null,
	debugColor : ic.graphics.color.Color? = null,
	touchDebugName : String? = null
) : ColumnView {
	
	return object : ColumnView() {
		
		/**
		 * Width and height default to positive infinity; how that is laid out is decided by
		 * ColumnView.
		 */
		override val layoutWidth = width
		override val layoutHeight = height
		override val layoutWeight = weight
		override val layoutHorizontalAlign = horizontalAlign
		override val layoutVerticalAlign = verticalAlign
		override val opacity = opacity
		
		/**
		 * Lifecycle hooks only forward to the given lambdas, whose defaults do nothing.
		 */
		override fun onOpenContainer() { onOpen.invoke() }
		override fun beforeUpdateContainer() { beforeUpdate.invoke() }
		override fun onCloseContainer() { onClose.invoke() }
		
		/**
		 * Stored once, so the column exposes the same list instance the caller passed.
		 */
		override val children = children
		
		override val toAnimateLayoutChanges = toAnimateLayoutChanges
		
		override val debugName = debugName
		override val debugColor = debugColor
		override val touchDebugName = touchDebugName
		
	}
}
