package ic.android.ui.view.text.ext

import android.graphics.Paint
import android.widget.TextView

var TextView.toUnderscore: Boolean

    get() = TODO()

    set(value) {
        // Only true changes anything; false leaves the paint flags unchanged.
        if (value) this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
