/*
 * Builds a row with a down-chevron icon, a 14-unit gap and a centred column that shows the address
 * name above its description. The texts come from the supplier lambdas handed to the two text
 * views.
 */
package weltaria.pma.ui.common.topbar.addr

import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.row.Row
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The column's width follows the width argument. A negative-infinity width (wrap content) makes
 * the column wrap too. Any other value makes it fill what is left after the icon and the gap.
 */
fun ViewScope.AddressViewChevronLeft(
	res: PmaGuiResources,
	width: Float,
	getAddressName: () -> String,
	getAddressDescription: () -> String,
) = Row(
	width = width,
	height = Float.NEGATIVE_INFINITY,
	weight = 1f,
	horizontalAlign = center,
	verticalAlign = center,
	children = List(
		Image(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			verticalAlign = top,
			image = res.ico.chevronDown,
			tint = res.clr.titleContent
		),
		Space(14F),
		Column(
			// Negative infinity stands for wrap content, positive infinity for match parent
			width = if (width == Float.NEGATIVE_INFINITY) Float.NEGATIVE_INFINITY else Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			weight = 1f,
			horizontalAlign = center,
			verticalAlign = center,
			children = List(
				AddressNameTextView(res, Float.POSITIVE_INFINITY, getAddressName),
				AddressDescriptionTextView(res, getAddressDescription),
			)
		)
	)
)
