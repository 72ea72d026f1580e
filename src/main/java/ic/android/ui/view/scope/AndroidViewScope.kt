/*
 * What view-building code needs: a context and an optional parent view.
 */
package ic.android.ui.view.scope

import android.content.Context
import android.view.ViewGroup

interface AndroidViewScope {

	val context: Context

	val parentView: ViewGroup?

}
