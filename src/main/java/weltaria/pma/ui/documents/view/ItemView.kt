package weltaria.pma.ui.documents.view

import ic.gui.align.left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import ic.util.locale.currentLocale
import ic.util.text.time.formatTime

import weltaria.pma.model.documents.Document
import weltaria.pma.ui.documents.DocumentsWindow

/**
 * One row of the documents list: the document icon, its name and its date. A tap opens the
 * document window with the document's PDF.
 */
fun DocumentsWindow.ItemView(document: Document): View = Clickable(
	child = Padding(
		padding = res.dim.padding,
		child = Row(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(
				Image(width = Float.NEGATIVE_INFINITY, height = Float.NEGATIVE_INFINITY, image = res.ico.pdfDocument),
				Space(width = res.dim.padding / 2),
				Column(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					children = List(
						Text(width = Float.POSITIVE_INFINITY, textHorizontalAlign = left, size = 14f, font = res.fnt.w500, color = res.clr.content, text = document.name),
						Text(width = Float.POSITIVE_INFINITY, textHorizontalAlign = left, size = 12f, font = res.fnt.w400, color = res.clr.contentInactive, text = document.date.formatTime("d MMMM yyyy", currentLocale, false))
					)
				)
			)
		)
	),
	onClick = { openDocumentWindow(documentTitle = document.name, pdfUrl = document.pdfUrl) }
)
