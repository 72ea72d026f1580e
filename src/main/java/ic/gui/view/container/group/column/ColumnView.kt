/*
 * Stacks prepared subviews from top to bottom. Each y is the previous subview's y plus its height,
 * and x follows horizontal alignment. Subviews whose height is positive infinity split the
 * column's leftover height by layoutWeight. The minimum width is the widest child's, and the
 * minimum height is the sum of the children's.
 */
package ic.gui.view.container.group.column

import ic.base.throwables.EmptyException
import ic.gui.view.View
import ic.gui.view.container.group.GroupView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.width
import ic.ifaces.mutable.Mutable
import ic.struct.list.ext.findIndex
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.Float.Companion.NEGATIVE_INFINITY
import kotlin.Float.Companion.POSITIVE_INFINITY

abstract class ColumnView : GroupView() {
	
	
	
	/**
	 * Takes the widest subview minimum width; an empty column throws a RuntimeException instead of
	 * giving a value.
	 */
	override val intrinsicMinWidth: Float get() {
		val subviews = preparedSubviews
		try {
			var max = NEGATIVE_INFINITY
			var isAnyFound = false
			for (index in 0L until subviews.length) {
				val minWidth = subviews[index].minWidth
				if (!isAnyFound || minWidth > max) {
					max = minWidth
					isAnyFound = true
				}
			}
			if (!isAnyFound) throw EmptyException
			return max
		} catch (e: EmptyException) {
			throw RuntimeException()
		}
	}
	
	override val intrinsicMinHeight: Float get() {
		val subviews = preparedSubviews
		var sum = 0f
		for (index in 0L until subviews.length) {
			sum += subviews[index].minHeight
		}
		return sum
	}
	
	
	/**
	 * Alignment 0 puts the subview at the left edge and 1 at the right; for example, width 100,
	 * subview width 40 and align 0.5 give x 30.
	 */
	override fun getLocalXOf(subview: View) = (width - subview.width) * subview.layoutHorizontalAlign
	
	override fun getLocalYOf(subview: View): Float {
		// The first subview sits at 0; every other subview reads the previous one's localY and
		// height, so each y builds on all the subviews before it.
		val i = preparedSubviews.findIndex { it == subview }
		if (i == 0L) return 0f
		val view = preparedSubviews[i - 1]
		return view.localY + view.height
	}
	
	/**
	 * Negative infinity means wrap to the minimum width, positive infinity means fill the column
	 * width, and any other value is used as it is.
	 */
	override fun getWidthOf(subview: View) = when (val layoutWidth = subview.layoutWidth) {
		NEGATIVE_INFINITY -> subview.minWidth
		POSITIVE_INFINITY -> width
		else -> layoutWidth
	}
	
	override fun getHeightOf(subview: View): Float {
		return when (val layoutHeight = subview.layoutHeight) {
			NEGATIVE_INFINITY -> subview.minHeight
			POSITIVE_INFINITY -> {
				// Subviews stretched to full height share the free space by weight
				val fullWeight = preparedSubviews.let { subviews ->
					var sum = 0f
					for (index in 0L until subviews.length) {
						val view = subviews[index]
						sum += if (view.layoutHeight == POSITIVE_INFINITY) view.layoutWeight else 0f
					}
					sum
				}
				val definitelyOccupied = preparedSubviews.let { subviews ->
					var sum = 0f
					for (index in 0L until subviews.length) {
						val view = subviews[index]
						sum += if (view.layoutHeight == POSITIVE_INFINITY) 0f else view.minHeight
					}
					sum
				}
				// Subviews that are not stretched count at their minimum height. When they
				// overfill the column, the free space is clamped to zero, so stretched subviews
				// get zero height.
				val freeSpace = height - definitelyOccupied
				val totalFreeSpace = if (0f > freeSpace) 0f else freeSpace
				if (debugName != null) {
					val level: LogLevel = LogLevel.Debug
					if (globalLogger.isLogLevelEnabled(level)) {
						val message = "$debugName totalFreeSpace: $totalFreeSpace"
						val mutex = (globalLogger as Mutable).mutex
						mutex.seize()
						try {
							globalLogger.implementLog(level, "gui", message)
						} finally {
							mutex.release()
						}
					}
				}
				// Example: height 300 and fixed subviews needing 100 leave 200, so stretched
				// subviews weighted 1 and 3 get 50 and 150.
				totalFreeSpace * subview.layoutWeight / fullWeight
			}
			else -> layoutHeight
		}
	}
	
}
