/*
 * Caps EditText input length by replacing the view's whole filters array.
 */
package ic.android.ui.view.text.ext

import android.text.InputFilter
import android.widget.EditText

var EditText.maxLength: Int

    get() = TODO()

    set(char31Count) {
        // Int.MAX_VALUE means no limit and removes every filter, including ones set elsewhere.
        if (char31Count == Int.MAX_VALUE) this.filters = arrayOf()
        else this.filters = arrayOf(InputFilter.LengthFilter(char31Count))
    }
