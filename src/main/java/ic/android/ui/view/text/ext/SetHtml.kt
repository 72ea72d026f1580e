/*
 * Shows an HTML string as styled text in a TextView.
 */
package ic.android.ui.view.text.ext

import android.text.Html
import android.widget.TextView

fun TextView.setHtml(html: String) = this.setText(
        @Suppress("DEPRECATION")
        Html.fromHtml(html)
)
