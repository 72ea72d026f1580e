/*
 * Sets a TextView's typeface from a Font. Null clears the typeface, and any other value must be an
 * AndroidFont or the cast throws.
 */
package ic.android.ui.view.text.ext

import android.widget.TextView

import ic.gui.font.AndroidFont
import ic.gui.font.Font

var TextView.font: Font?

    get() = TODO()

    set(typeface) = if (typeface == null) setTypeface(null)
                    else {
                        typeface as AndroidFont
                        // The font's modifier is passed as the typeface style argument.
                        this.setTypeface(typeface.androidTypeface, typeface.modifier)
                    }
