/*
 * Focuses the view and opens the soft keyboard, through showKeyboard in an activity or
 * InputMethodManager elsewhere.
 */
package ic.android.ui.view.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import ic.android.ui.activity.ext.keyboard.showKeyboard

fun View.requestFocusAndKeyboard() {
	requestFocus()
	val context = context
	if (context is Activity) context.showKeyboard(this)
	else (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, 0)
}
