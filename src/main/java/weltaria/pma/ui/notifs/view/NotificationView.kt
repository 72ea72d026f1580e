package weltaria.pma.ui.notifs.view

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List

import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.notifs.v.NotificationsVCallback
import weltaria.pma.ui.notifs.v.NotificationsVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * One notification card: its title and time, then its body. A read notification's title is drawn
 * in the inactive colour. A tap reports the notification's id.
 */
fun NotificationView(
	res: PmaGuiResources,
	notification: NotificationsVState.Notification,
	callback: NotificationsVCallback,
): View = PmaCard(
	res = res,
	content = Padding(
		padding = res.dim.padding,
		child = Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(
				Row(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					children = List(
						Text(
							width = Float.POSITIVE_INFINITY,
							textHorizontalAlign = left,
							size = 16f,
							font = res.fnt.w500,
							color = if (notification.isRead) res.clr.contentInactive else res.clr.content,
							text = notification.titleText
						),
						Space(width = res.dim.padding / 2),
						Text(
							size = 12f,
							font = res.fnt.w400,
							color = res.clr.contentInactive,
							text = notification.timeText
						)
					)
				),
				Space(height = res.dim.padding / 2),
				Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = left,
					size = 14f,
					font = res.fnt.w400,
					color = res.clr.content,
					text = notification.bodyText
				)
			)
		)
	),
	onClick = { callback.notifyClickNotification(notification.notificationId) }
)
