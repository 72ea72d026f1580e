/*
 * Marks a character range of a TextView's text with an optional color.
 */
package ic.gui.view.simple.text.span

import ic.graphics.color.Color

abstract class Span {
	
	abstract val startCharIndex: Int
	abstract val endCharIndex: Int
	abstract val color: Color?
	
}
