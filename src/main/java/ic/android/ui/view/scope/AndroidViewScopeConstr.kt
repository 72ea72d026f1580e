/*
 * Builds an AndroidViewScope that returns the given context and parent view on every access.
 */
package ic.android.ui.view.scope

import android.content.Context
import android.view.ViewGroup

fun AndroidViewScope (

    context: Context,

    parentView: ViewGroup

) : AndroidViewScope = object : AndroidViewScope {

    override val context get() = context

    override val parentView get() = parentView

}
