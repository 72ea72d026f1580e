/*
 * Toggles strike-through drawing on a TextView through its paint flags.
 */
package ic.android.ui.view.text.ext

import android.graphics.Paint
import android.widget.TextView

var TextView.toStrikeThrough: Boolean

    get() = TODO()

    set(value) {
        // Only the strike-through bit is set or cleared, so other paint flags such as underline
        // are kept.
        if (value) this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else this.paintFlags = this.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
