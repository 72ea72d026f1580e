/*
 * Replaces the clipboard's primary clip with the given plain text, with no label.
 */
package ic.android.util.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import ic.android.app.thisApp

fun copyToClipboard(text: String) {
	val clipboardManager = thisApp.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
	clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text))
}
