/*
 * Supplies empty full-width views whose heights equal the window scope's top or bottom decor
 * height, as spacers above and below content.
 */
package ic.gui.scope.ext.views.decor

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.empty.EmptyView
import ic.gui.window.scope.WindowScope

////////////////////////////////////////////////////////////////////////////////////////////////////

fun WindowScope.TopDecorSpace (debugName: String? = null) : View = object : EmptyView() {
	override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
	// Reads topDecorHeight from the WindowScope receiver on each layout pass, so the spacer
	// follows any change in that height.
	override val layoutHeight: Float get() = topDecorHeight
	override val layoutWeight: Float get() = 1f
	override val layoutHorizontalAlign: Float get() = center
	override val layoutVerticalAlign: Float get() = center
	override val debugName: String? get() = debugName
}

fun WindowScope.BottomDecorSpace (debugName: String? = null) : View = object : EmptyView() {
	override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
	// Reads bottomDecorHeight from the WindowScope receiver on each layout pass, in the same way
	// as the top spacer.
	override val layoutHeight: Float get() = bottomDecorHeight
	override val layoutWeight: Float get() = 1f
	override val layoutHorizontalAlign: Float get() = center
	override val layoutVerticalAlign: Float get() = center
	// Returns the factory parameter, which may be null, because the local name takes precedence
	// over the member.
	override val debugName: String? get() = debugName
}

////////////////////////////////////////////////////////////////////////////////////////////////////
