/*
 * Builds a rounded status badge for a request: a card whose background follows the status, holding
 * a padded row of a tinted icon, a 5-unit gap and a text label. Every colour, icon and text is
 * given as a lambda that calls getStatus, not as a fixed value. Four when expressions map the same
 * status to background, icon, icon tint and label colour, and the label text comes from
 * getRequestStatusText.
 */
package weltaria.pma.ui.requests.common.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.ContainerView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import weltaria.pma.ui.common.requests.v.RequestStatusVState
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * horizontalAlign places the icon-and-label row inside the card and defaults to center, while the
 * label's own text stays left-aligned.
 */
internal fun RequestStatusView(
	res: PmaGuiResources,
	horizontalAlign: Float = center,
	getStatus: () -> RequestStatusVState
) : ContainerView {
	return PmaCard(
		res = res,
		getBackgroundColor = {
			when (getStatus()) {
				// This when has no else, so adding a RequestStatusVState value stops compilation
				// until it gets a background colour, and the icon mapping below works the same
				// way.
				RequestStatusVState.New -> res.clr.requestStatusNew
				RequestStatusVState.UnderReview -> res.clr.requestStatusUnderReview
				RequestStatusVState.Rejected -> res.clr.requestStatusRejected
				RequestStatusVState.StaffAppointed -> res.clr.requestStatusStaffAppointed
				RequestStatusVState.InProgress -> res.clr.requestStatusInProgress
				RequestStatusVState.Done -> res.clr.requestStatusDone
				RequestStatusVState.Archived -> res.clr.requestStatusArchived
			}
		},
		cornersRadius = 8f,
		content = Padding(
			horizontal = 10f,
			vertical = 5f,
			child = Row(
				width = Float.NEGATIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
				horizontalAlign = horizontalAlign,
				children = List(
					Image(
						width = Float.NEGATIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
						scaleMode = ScaleMode.Fit,
						toUseAntialiasing = true,
						getImage = {
							when (getStatus()) {
								RequestStatusVState.New -> res.ico.requestStatusNew
								RequestStatusVState.UnderReview -> res.ico.requestStatusUnderReview
								RequestStatusVState.Rejected -> res.ico.requestStatusRejected
								RequestStatusVState.StaffAppointed -> res.ico.requestStatusStaffAppointed
								RequestStatusVState.InProgress -> res.ico.requestStatusInProgress
								RequestStatusVState.Done -> res.ico.requestStatusDone
								RequestStatusVState.Archived -> res.ico.requestStatusArchived
							}
						},
						getTint = {
							when (getStatus()) {
								// Only Done, Rejected and Archived get their own colours, and any
								// other status, including a newly added one, falls to the plain
								// content colour through else.
								RequestStatusVState.Done -> Color.white
								RequestStatusVState.Rejected -> res.clr.contentBad
								RequestStatusVState.Archived -> res.clr.contentInactive
								else -> res.clr.content
							}
						}
					),
					Space(5f),
					Text(
						font = res.fnt.w500,
						size = 12f,
						textHorizontalAlign = left,
						getColor = {
							when (getStatus()) {
								// Repeats the icon tint mapping, so the icon and label share one
								// colour for each status.
								RequestStatusVState.Done -> Color.white
								RequestStatusVState.Rejected -> res.clr.contentBad
								RequestStatusVState.Archived -> res.clr.contentInactive
								else -> res.clr.content
							}
						},
						getText = { res.str.getRequestStatusText(getStatus()) }
					)
				)
			)
		)
	)
}
