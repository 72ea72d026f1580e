/*
 * ProgressBar whose indeterminate animation color is held in colorArgb, which can be set in code
 * or from an XML color attribute.
 */
package ic.android.ui.view.progress

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

import ic.gui.R

@Deprecated("Probably move to some legacy library or remove entirely")
open class IndeterminateProgressIndicator @JvmOverloads constructor(

    context: Context,

    attrs: AttributeSet? = null

) : ProgressBar(context, attrs) {


    /**
     * The setter tints every state with the one color. The initial 0 is only stored, because
     * initializers do not call the setter.
     */
    var colorArgb: Int = 0; set (colorArgb) {
        field = colorArgb
        indeterminateTintList = ColorStateList.valueOf(colorArgb)
    }


    init {
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs, R.styleable.IndeterminateProgressIndicator
            ).apply {
                // The current value is the fallback, so a missing attribute still runs the setter
                // and applies a tint of 0.
                colorArgb = getColor(R.styleable.IndeterminateProgressIndicator_color, colorArgb)
            }.recycle()
        }
    }


}
