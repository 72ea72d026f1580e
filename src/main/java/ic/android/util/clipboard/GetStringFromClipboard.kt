package ic.android.util.clipboard

import android.content.ClipboardManager
import android.content.Context
import ic.android.app.thisApp

/**
 * The text of the clipboard's first item, or null when the clipboard holds none.
 */
fun getStringFromClipboard(): String? {
	val clipboardManager = thisApp.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
	val clip = clipboardManager.primaryClip ?: return null
	if (clip.itemCount == 0) return null
	return clip.getItemAt(0).coerceToText(thisApp)?.toString()
}
