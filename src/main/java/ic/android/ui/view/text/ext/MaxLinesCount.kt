/*
 * Sets a TextView's line limit from a single count.
 */
package ic.android.ui.view.text.ext

import android.widget.TextView

@Deprecated("To remove")
var TextView.maxLinesCount: Int

    get() = this.maxLines

    set(value) {
        // Toggling single-line resets the line limits, so minLines and maxLines are assigned after
        // it.
        this.isSingleLine = value == 1
        this.minLines = 1
        this.maxLines = value
    }
