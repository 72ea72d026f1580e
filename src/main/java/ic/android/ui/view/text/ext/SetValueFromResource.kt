/*
 * Fills a TextView from a string resource with clickable inline links, then enables link taps.
 */
package ic.android.ui.view.text.ext

import android.text.method.LinkMovementMethod
import android.widget.TextView

import ic.android.storage.res.getResString
import ic.ifaces.action.Action
import ic.struct.list.List
import ic.util.spannable.generateSpannableStringWithLinks

/**
 * The default marks are the literal texts $(linkStart) and $(linkEnd); the backslash only stops
 * Kotlin from treating $ as a template.
 */
fun TextView.setValueFromResource(
        resId: Int,
        linkStartMark: String = "\$(linkStart)",
        linkEndMark: String = "\$(linkEnd)",
        linkColorArgb: Int,
        linksActions: List<Action>
) {

    setText(
            generateSpannableStringWithLinks(
                    getResString(resId),
                    linkStartMark,
                    linkEndMark,
                    linkColorArgb,
                    linksActions
            )
    )

    // Without LinkMovementMethod, clickable spans are drawn but taps on them do nothing.
    movementMethod = LinkMovementMethod.getInstance()

}
