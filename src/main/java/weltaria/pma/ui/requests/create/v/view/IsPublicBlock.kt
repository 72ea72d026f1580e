/*
 * Builds a padded row for the "public" setting: a label followed by a Tumbler toggle. The toggle
 * reads isPublicChecked from getState each time it asks for a value. Any change is passed to
 * callback.notifyClickIsPublicCheckbox, which receives no value, so the callback's owner decides
 * the new state.
 */
package weltaria.pma.ui.requests.create.v.view

import ic.gui.align.Center
import ic.gui.align.Left
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.simple.text.TextView
import ic.struct.list.List

import weltaria.pma.ui.common.v.view.Tumbler
import weltaria.pma.ui.requests.create.v.CreateRequestVCallback
import weltaria.pma.ui.requests.create.v.CreateRequestVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState is passed as a function rather than a state value, so the toggle's getValue calls it
 * again on each read and sees the current isPublicChecked, not a copy captured when the view was
 * built.
 */
fun IsPublicBlock(
	res: PmaGuiResources,
	getState: () -> CreateRequestVState,
	callback: CreateRequestVCallback
) = res.dim.padding.let { padding -> PaddingView(
	child = RowView(
		children = List(*arrayOf(
			TextView(
				text = res.str.thisIsImportantForAll,
				color = res.clr.content,
				font = res.fnt.w500,
				size = 16f,
				textHorizontalAlign = Left,
				width = Float.POSITIVE_INFINITY,
				weight = 1f,
				horizontalAlign = Center,
				verticalAlign = Center
			),
			Tumbler(
				res = res,
				getValue = { getState().isPublicChecked },
				onValueChanged = { callback.notifyClickIsPublicCheckbox() }
			)
		)),
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		weight = 1f,
		horizontalAlign = Center,
		verticalAlign = Center
	),
	padding = padding,
	weight = 1f
) }
