/*
 * Builds one selectable row of the resident-type popup: an icon, a title and an explanation chosen
 * by the given type, then a radio icon. The padded row is placed in a Stack sized to the row's own
 * layout size, next to a Clickable that fills the Stack. A click stores this row's type in the
 * popup's residentType and calls updateAllViews. The radio icon is supplied by a lambda that
 * compares the popup's residentType with this row's type.
 */
package weltaria.pma.ui.residents.selecttype.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.residents.selecttype.ASelectResidentTypePopup

/**
 * The parameter residentType hides the popup's property of the same name, so the popup's current
 * selection is read and written through this@ItemView.
 */
internal fun ASelectResidentTypePopup.ItemView(
	residentType : Resident.Type
) : View = Padding(
	padding = res.dim.padding,
	child = Row(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		horizontalAlign = center,
		verticalAlign = center,
		children = List(
			Image(
				width = Float.NEGATIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				verticalAlign = top,
				image = when (residentType) {
					// Each when here is used as a value and has no else branch, so adding a
					// Resident.Type value means adding a branch to all three.
					Resident.Type.Owner -> res.ico.residentOwner
					Resident.Type.Member -> res.ico.residentMember
					Resident.Type.Tenant -> res.ico.residentTenant
				}
			),
			Space(width = res.dim.padding),
			Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				horizontalAlign = center,
				verticalAlign = center,
				children = List(
					Text(
						width = Float.POSITIVE_INFINITY,
						horizontalAlign = center,
						verticalAlign = center,
						textHorizontalAlign = left,
						size = 16f,
						font = res.fnt.w500,
						color = res.clr.content,
						text = when (residentType) {
							Resident.Type.Owner -> res.str.owner
							Resident.Type.Member -> res.str.member
							Resident.Type.Tenant -> res.str.tenant
						}
					),
					Space(height = 9f),
					Text(
						width = Float.POSITIVE_INFINITY,
						horizontalAlign = center,
						verticalAlign = center,
						textHorizontalAlign = left,
						size = 14f,
						font = res.fnt.w400,
						color = res.clr.contentInactive,
						text = when (residentType) {
							// Owners get an empty explanation, but the 9f space above it is still
							// kept, so the owner row's layout still includes that gap.
							Resident.Type.Owner -> ""
							Resident.Type.Member -> res.str.memberExplanation
							Resident.Type.Tenant -> res.str.tenantExplanation
						}
					)
				)
			),
			Space(width = res.dim.padding),
			// Radio button reflecting whether this type is the currently selected one
			Image(
				width = Float.NEGATIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				horizontalAlign = center,
				verticalAlign = top,
				scaleMode = ScaleMode.Fit,
				toUseAntialiasing = true,
				getImage = {
					if (this@ItemView.residentType == residentType) {
						res.ico.radioButtonChecked
					} else {
						res.ico.radioButtonUnchecked
					}
				}
			)
		)
	)
).let { paddingView ->
	Stack(
		width = paddingView.layoutWidth,
		height = paddingView.layoutHeight,
		horizontalAlign = center,
		verticalAlign = center,
		children = List(
			Clickable(
				width = Float.POSITIVE_INFINITY,
				height = Float.POSITIVE_INFINITY,
				horizontalAlign = center,
				verticalAlign = center,
				onClick = {
					this@ItemView.residentType = residentType
					updateAllViews()
				}
			),
			paddingView
		)
	)
}
