package weltaria.pma.ui.popups.confirmlogout.v.view

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.decor.padding.PaddingView
import ic.struct.list.List
import weltaria.pma.ui.common.v.view.profilelike.ProfileLikeItem
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The logout question, then the logout item and the cancel item.
 */
fun ConfirmLogoutMenuView(
	resources: PmaGuiResources,
	cancel: () -> Unit,
	confirm: () -> Unit
): PaddingView = Padding(
	vertical = resources.dim.padding,
	child = Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		children = List(
			Padding(
				horizontal = resources.dim.padding,
				bottom = resources.dim.padding / 2,
				child = Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = left,
					size = 18f,
					font = resources.fnt.w600,
					color = resources.clr.content,
					getText = { resources.str.confirmLogoutMessage }
				)
			),
			ProfileLikeItem(
				res = resources,
				icon = resources.ico.logout,
				title = resources.str.logout,
				color = resources.clr.bad,
				onClick = confirm
			),
			ProfileLikeItem(
				res = resources,
				icon = resources.ico.close,
				title = resources.str.cancel,
				onClick = cancel
			)
		)
	)
)
