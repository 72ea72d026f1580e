/*
 * Lets callers pass child views directly.
 */
package ic.gui.scope.ext.views.column

import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.fromarray.ListFromArray

fun Column (vararg children : View) : ColumnView {
	
	// Every other Column argument keeps its default.
	return Column(children = ListFromArray(children, true))
}
