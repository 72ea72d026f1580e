/*
 * Supplies the header for a resident-type selection popup: a padded, full-width column with a
 * large left-aligned title, an 8-unit gap and a smaller body line in the inactive colour. The rest
 * of the popup comes from ASelectResidentTypePopup.
 */
package weltaria.pma.ui.residents.create.popup

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text as TextView
import ic.struct.list.List

import weltaria.pma.ui.residents.selecttype.ASelectResidentTypePopup

/**
 * Stays abstract, so a concrete subclass such as the one in CreateResidentPopupConstr must still
 * supply resources, third-party views and the selection handler.
 */
internal abstract class CreateResidentPopup : ASelectResidentTypePopup() {

	/**
	 * Replaces the base popup's header and draws strings, fonts and colours from res.
	 */
	override fun HeaderView() = Padding(
		padding = res.dim.padding,
		// Stretches to the full container width
		child = Column(
			width = Float.POSITIVE_INFINITY,
			children = List(
				TextView(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = left,
					font = res.fnt.w600,
					color = res.clr.content,
					text = res.str.addResidentTitle,
					size = 22f
				),
				Space(height = 8f),
				TextView(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = left,
					font = res.fnt.w400,
					color = res.clr.contentInactive,
					text = res.str.addResidentBody,
					size = 14f
				)
			)
		)
	)

}
