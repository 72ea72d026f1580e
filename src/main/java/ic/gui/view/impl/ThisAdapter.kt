/*
 * Unchecked cast of adapter, so impl helpers can pass any view.
 */
package ic.gui.view.impl

import ic.gui.adapters.ViewAdapter
import ic.gui.view.View

internal val View.thisAdapter: ViewAdapter<View, Any>
	inline get() = adapter as ViewAdapter<View, Any>
