package weltaria.pma.ui.common.v.view.profilelike

import ic.graphics.image.Image
import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.decor.padding.PaddingView
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

/**
 * A bottom menu: the question, then the action's item in the bad colour and the cancel item.
 */
fun ProfileLikeMenu(
	res: PmaGuiResources,
	question: String,
	actionIcon: Image,
	actionTitle: String,
	onAction: () -> Unit,
	onCancel: () -> Unit
): PaddingView = Padding(
	vertical = res.dim.padding,
	child = Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		children = List(
			Padding(
				horizontal = res.dim.padding,
				bottom = res.dim.padding / 2,
				child = Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = left,
					size = 18f,
					font = res.fnt.w600,
					color = res.clr.content,
					getText = { question }
				)
			),
			ProfileLikeItem(res = res, icon = actionIcon, title = actionTitle, color = res.clr.bad, onClick = onAction),
			ProfileLikeItem(res = res, icon = res.ico.close, title = res.str.cancel, onClick = onCancel)
		)
	)
)
