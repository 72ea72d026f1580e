/*
 * Maps the framework view's horizontal text alignment to Android gravity for both implementations.
 * It sets gravity only when the value differs from the cached one. Left and Right map directly,
 * and any other value centers.
 */
package ic.gui.adapters.text.impl

import android.view.Gravity

import ic.gui.align.Left
import ic.gui.align.Right

internal fun AndroidTextViewImplEditable.updateTextHorizontalAlignIfNeeded() {

	val align = view.textHorizontalAlign

	if (align == this.cachedTextHorizontalAlign) return
	else this.cachedTextHorizontalAlign = align

	this.gravity =
		when (align) {
			Left  -> Gravity.LEFT
			Right -> Gravity.RIGHT
			else  -> Gravity.CENTER_HORIZONTAL
		}

}

internal fun AndroidTextViewImplNonEditable.updateTextHorizontalAlignIfNeeded() {

	val align = view.textHorizontalAlign

	if (align == this.cachedTextHorizontalAlign) return
	else this.cachedTextHorizontalAlign = align

	this.gravity =
		when (align) {
			Left  -> Gravity.LEFT
			Right -> Gravity.RIGHT
			else  -> Gravity.CENTER_HORIZONTAL
		}

}
