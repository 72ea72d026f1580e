package weltaria.pma.ui.votings.common.view

import ic.gui.align.left
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.common.v.VotingDocumentVState

/**
 * One row of a voting's documents: the document icon, its name and its date. A tap calls
 * onClickDocument with the document's id.
 */
fun ViewScope.DocumentView(
	res: PmaGuiResources,
	state: VotingDocumentVState,
	onClickDocument: (documentId: Long) -> Unit
): View = Clickable(
	child = Padding(
		padding = res.dim.padding,
		child = Row(
			width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
			children = List(
				Image(width = Float.NEGATIVE_INFINITY, height = Float.NEGATIVE_INFINITY, image = res.ico.pdfDocument),
				Space(width = res.dim.padding / 2),
				Column(
					width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
					children = List(
						Text(width = Float.POSITIVE_INFINITY, textHorizontalAlign = left, size = 14f, font = res.fnt.w500, color = res.clr.content, text = state.nameText),
						Text(width = Float.POSITIVE_INFINITY, textHorizontalAlign = left, size = 12f, font = res.fnt.w400, color = res.clr.contentInactive, text = state.dateText)
					)
				)
			)
		)
	),
	onClick = { onClickDocument(state.documentId) }
)
