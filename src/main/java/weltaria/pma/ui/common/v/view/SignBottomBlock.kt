package weltaria.pma.ui.common.v.view

import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.window.PmaWindow

/**
 * The bottom bar of a window with one action: an optional title above the button, all read from
 * the getters on each update.
 */
fun PmaWindow.SignBottomBlock(
	title: () -> String?,
	actionName: () -> String,
	buttonState: () -> ButtonVState,
	onClick: () -> Unit
): View = Column(
	width = Float.POSITIVE_INFINITY,
	height = Float.NEGATIVE_INFINITY,
	children = List(
		Hideable(
			isVisible = { title() != null },
			child = Padding(
				bottom = res.dim.padding / 2,
				child = Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = center,
					size = 14f,
					font = res.fnt.w500,
					color = res.clr.content,
					getText = { title() ?: "" }
				)
			)
		),
		DiyaButton(
			res = res,
			getText = actionName,
			thirdPartyViews = thirdPartyViews,
			getState = buttonState,
			onClick = onClick
		)
	)
)
