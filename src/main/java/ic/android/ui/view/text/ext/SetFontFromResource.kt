package ic.android.ui.view.text.ext

import android.os.Build
import android.widget.TextView

import ic.android.app.getThisApp

fun TextView.setFontFromResource(fontResId: Int) = this.setTypeface(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) getThisApp().resources.getFont(fontResId)
        else null
)
