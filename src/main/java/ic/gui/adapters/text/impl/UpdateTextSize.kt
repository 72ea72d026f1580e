/*
 * Applies the framework view's text size in sp to either implementation, calling setTextSize only
 * when the size differs from the cached value.
 */
package ic.gui.adapters.text.impl

import android.util.TypedValue

internal fun AndroidTextViewImplNonEditable.updateTextSizeIfNeeded() {
	val textSize = view.size
	if (textSize == cachedTextSize) return
	cachedTextSize = textSize
	this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
}

internal fun AndroidTextViewImplEditable.updateTextSizeIfNeeded() {
	val textSize = view.size
	if (textSize == cachedTextSize) return
	cachedTextSize = textSize
	this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
}
