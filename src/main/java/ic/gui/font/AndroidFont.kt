package ic.gui.font

import android.graphics.Typeface

/**
 * A null typeface means the system default, with the style modifier applied.
 */
class AndroidFont (
	val androidTypeface : Typeface?,
	val modifier : Int = Typeface.NORMAL
) : Font
