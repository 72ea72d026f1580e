/*
 * A span that also reacts to clicks, beyond its character range and color.
 */
package ic.gui.view.simple.text.span

abstract class Link: Span() {
	
	abstract fun onClick()
	
}
