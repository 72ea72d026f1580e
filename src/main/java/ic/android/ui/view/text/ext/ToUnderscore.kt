package ic.android.ui.view.text.ext

import android.graphics.Paint
import android.widget.TextView

var TextView.toUnderscore: Boolean

    get() = TODO()

    set(value) {
        // Touches only the underline bit, so other paint flags such as strike-through stay.
        if (value) this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        else this.paintFlags = this.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
