/*
 * Turns on end ellipsizing for a TextView.
 */
package ic.android.ui.view.text.ext

import android.text.TextUtils
import android.widget.TextView

var TextView.toEllipsize: Boolean

    get() = TODO()

    set(value) {
        // Assigning false changes nothing and leaves any earlier ellipsize mode in place.
        if (value) this.ellipsize = TextUtils.TruncateAt.END
    }
