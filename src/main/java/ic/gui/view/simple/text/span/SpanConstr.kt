/*
 * Builds a Span from fixed values, and unlike the Link builder it requires a non-null color.
 */
package ic.gui.view.simple.text.span

import ic.graphics.color.Color

inline fun Span(
		startCharIndex: Int,
		endCharIndex: Int,
		color: Color
): Span = object : Span() {
	override val startCharIndex get() = startCharIndex
	override val endCharIndex get() = endCharIndex
	override val color: Color get() = color
}
