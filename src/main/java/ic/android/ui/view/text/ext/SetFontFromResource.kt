/*
 * Applies a font resource as the TextView's typeface, loaded through the app's resources rather
 * than the view's context.
 */
package ic.android.ui.view.text.ext

import android.os.Build
import android.widget.TextView

import ic.android.app.thisApp

fun TextView.setFontFromResource(fontResId: Int) = this.setTypeface(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) thisApp.resources.getFont(fontResId)
        else null
)
