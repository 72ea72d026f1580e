package weltaria.pma.ui.common.v.view.profilelike

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

/**
 * One clickable row of a profile-like menu: the icon, the title and, below it, the subtitle while
 * it is not null, then a chevron.
 */
fun ProfileLikeItem(
	res: PmaGuiResources,
	icon: Image,
	title: String,
	color: Color = res.clr.content,
	subtitle: () -> String? = { null },
	onClick: () -> Unit
): View = Clickable(
	child = Padding(
		horizontal = res.dim.padding,
		vertical = res.dim.padding * 3 / 4,
		child = Row(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(
				Image(width = 24f, height = 24f, image = icon, tint = color),
				Space(width = res.dim.padding * 3 / 4),
				Column(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					children = List(
						Text(
							width = Float.POSITIVE_INFINITY,
							textHorizontalAlign = left,
							size = 16f,
							font = res.fnt.w500,
							color = color,
							getText = { title }
						),
						Hideable(
							isVisible = { subtitle() != null },
							child = Text(
								width = Float.POSITIVE_INFINITY,
								textHorizontalAlign = left,
								size = 14f,
								font = res.fnt.w400,
								color = res.clr.contentInactive,
								getText = { subtitle() ?: "" }
							)
						)
					)
				),
				Image(width = 16f, height = 16f, image = res.ico.chevronRight, tint = res.clr.contentInactive)
			)
		)
	),
	onClick = onClick
)
