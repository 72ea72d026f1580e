package weltaria.pma.ui.announcements.common.v.view

import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import weltaria.pma.ui.announcements.common.v.AnnouncementsItemVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * One announcement: its thumbnail while it has one, then its title and short description, all read
 * from getAnnouncement on each update.
 */
fun AnnouncementsItemView(
	res: PmaGuiResources,
	getAnnouncement: () -> AnnouncementsItemVState
): View = Row(
	width = Float.POSITIVE_INFINITY,
	height = Float.NEGATIVE_INFINITY,
	children = List(
		Hideable(
			isVisible = { getAnnouncement().thumbnailImageUrl != null },
			child = Row(
				width = Float.NEGATIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				verticalAlign = top,
				children = List(
					Image(
						width = 48f,
						height = 48f,
						scaleMode = ScaleMode.Crop,
						getImageUrl = { getAnnouncement().thumbnailImageUrl }
					),
					Space(width = res.dim.padding)
				)
			)
		),
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(
				Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = left,
					size = 16f,
					font = res.fnt.w600,
					color = res.clr.content,
					getText = { getAnnouncement().titleText }
				),
				Space(height = 4f),
				Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = left,
					size = 14f,
					font = res.fnt.w400,
					color = res.clr.contentInactive,
					getText = { getAnnouncement().shortDescriptionText }
				)
			)
		)
	)
)
