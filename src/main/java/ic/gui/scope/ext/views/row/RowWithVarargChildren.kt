package ic.gui.scope.ext.views.row

import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.fromarray.ListFromArray

fun Row (vararg children : View) : RowView {

	// As wide as its container and as high as its children; the rest takes the Row builder's defaults.
	return Row(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		children = ListFromArray(children, true)
	)
}
