/*
 * Builds the column for one loaded camera group: a single-child column holding the group name as a
 * bold, left-aligned title of size 13 in the content color.
 */
package weltaria.pma.ui.cameras.v

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.struct.list.List

import weltaria.pma.ui.res.PmaGuiResources

fun GroupView(
	res: PmaGuiResources,
	state: CamerasVState.Loaded.Group,
): ColumnView {

	val titleList = List<View>(
		TextView(
			text = state.nameText,
			color = res.clr.content,
			horizontalAlign = center,
			verticalAlign = center,
			size = 13f,
			width = Float.POSITIVE_INFINITY,
			weight = 1f,
			textHorizontalAlign = left,
			font = res.fnt.bold,
		)
	)

	// The column takes the same infinite width and weight 1 as its title text.
	return ColumnView(
		children = titleList,
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		weight = 1f,
		horizontalAlign = center,
		verticalAlign = center,
	)

}
