/*
 * Mirrors the column layout along the horizontal axis. Subviews sit from left to right, and each x
 * follows the previous subview's x plus its width, while y follows vertical alignment. Widths of
 * positive infinity share the row's leftover width by layoutWeight. The minimum width is the sum
 * of the children's, and the minimum height is the tallest child's.
 */
package ic.gui.view.container.group.row

import ic.base.throwables.EmptyException
import ic.gui.view.View
import ic.gui.view.container.group.GroupView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.width
import ic.struct.list.ext.findIndex
import kotlin.Float.Companion.NEGATIVE_INFINITY
import kotlin.Float.Companion.POSITIVE_INFINITY

abstract class RowView : GroupView() {
	
	override fun getLocalXOf(subview: View): Float {
		// The first subview starts at 0; every later x builds on the previous subview's localX and
		// width.
		val i = preparedSubviews.findIndex { it == subview }
		if (i == 0L) return 0f
		val view = preparedSubviews[i - 1]
		return view.localX + view.width
	}
	
	override fun getLocalYOf(subview: View): Float {
		// Alignment 0 is the top and 1 the bottom; height 50, subview height 20 and align 0.5 give
		// y 15.
		return ((height - subview.height) * subview.layoutVerticalAlign)
	}
	
	
	override fun getWidthOf(subview: View): Float {
		return when (val layoutWidth = subview.layoutWidth) {
			NEGATIVE_INFINITY -> subview.minWidth
			POSITIVE_INFINITY -> {
				// Subviews stretched to full width share the free space by weight
				val fullWeight = preparedSubviews.let { subviews ->
					var sum = 0f
					for (index in 0L until subviews.length) {
						val view = subviews[index]
						sum += if (view.layoutWidth == POSITIVE_INFINITY) view.layoutWeight else 0f
					}
					sum
				}
				val definitelyOccupied = preparedSubviews.let { subviews ->
					var sum = 0f
					for (index in 0L until subviews.length) {
						val view = subviews[index]
						sum += if (view.layoutWidth == POSITIVE_INFINITY) 0f else view.minWidth
					}
					sum
				}
				// Example: width 200 and one fixed subview of minimum width 80 leave 120, so two
				// stretched subviews weighted 1 each get 60; an overfull row clamps the free space
				// to zero.
				val totalFreeSpace = (width - definitelyOccupied).coerceAtLeast(0f)
				totalFreeSpace * subview.layoutWeight / fullWeight
			}
			else -> layoutWidth
		}
	}
	
	override fun getHeightOf(subview: View) = when (val layoutHeight = subview.layoutHeight) {
		NEGATIVE_INFINITY -> subview.minHeight
		POSITIVE_INFINITY -> height
		else -> layoutHeight
	}
	
	
	override val intrinsicMinWidth: Float get() {
		val subviews = preparedSubviews
		var sum = 0f
		for (index in 0L until subviews.length) {
			sum += subviews[index].minWidth
		}
		return sum
	}
	
	/**
	 * An empty row throws a RuntimeException instead of giving a minimum height.
	 */
	override val intrinsicMinHeight: Float get() {
		val subviews = preparedSubviews
		try {
			var max = NEGATIVE_INFINITY
			var isAnyFound = false
			for (index in 0L until subviews.length) {
				val minHeight = subviews[index].minHeight
				if (!isAnyFound || minHeight > max) {
					max = minHeight
					isAnyFound = true
				}
			}
			if (!isAnyFound) throw EmptyException
			return max
		} catch (e: EmptyException) {
			throw RuntimeException()
		}
	}
	
}
