/*
 * Maps a horizontal alignment value to TextView gravity.
 */
package ic.android.ui.view.text.ext

import android.view.Gravity
import android.widget.TextView

import ic.gui.align.Left
import ic.gui.align.Right

var TextView.textHorizontalAlign: Float

    get() = TODO()

    set(value) {

        // The whole gravity is replaced, so any vertical gravity bits set earlier are lost.
        this.gravity = when (value) {
            // Left and Right are matched by equality; any other value, including in-between ones,
            // centres.
            Left -> Gravity.LEFT
            Right -> Gravity.RIGHT
            else -> Gravity.CENTER_HORIZONTAL
        }

    }
