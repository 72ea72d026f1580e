/*
 * Builds a Link from a fixed character range, an optional color and a click lambda, with the
 * anonymous object's getters returning the captured arguments.
 */
package ic.gui.view.simple.text.span

import ic.graphics.color.Color

inline fun Link(
		startCharIndex: Int,
		endCharIndex: Int,
		color: Color?,
		crossinline onClick: () -> Unit
): Link = object : Link() {
	override val startCharIndex get() = startCharIndex
	override val endCharIndex get() = endCharIndex
	override val color get() = color
	override fun onClick() = onClick()
}
