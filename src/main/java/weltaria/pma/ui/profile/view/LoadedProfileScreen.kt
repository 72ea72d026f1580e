/*
 * Builds the profile screen for the loaded state: a scrolling, padded column with the full name,
 * the selected address description, then three titled groups of profile-style rows. Every changing
 * text and the documents row's visibility are read through getState lambdas, and each row's click
 * is forwarded to its own ProfileVCallback method.
 */
package weltaria.pma.ui.profile.view

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.struct.list.List
import weltaria.pma.ui.common.v.view.profilelike.ProfileLikeItem
import weltaria.pma.ui.profile.v.ProfileVCallback
import weltaria.pma.ui.profile.v.ProfileVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState is a function rather than a snapshot, so each text, subtitle and visibility lambda
 * reads the current Loaded state when it runs; the getter must keep working for as long as the
 * returned view is alive.
 */
internal fun LoadedProfileScreen(
	res: PmaGuiResources,
	getState: () -> ProfileVState.Loaded,
	callback: ProfileVCallback
) : VerticalScrollView = VerticalScroll(child = run {

	// Only the top inset is halved: with a padding of 16 the content starts 8 below the scroll
	// top, while the sides and bottom keep 16.
	val halfPadding = res.dim.padding / 2
	val padding = res.dim.padding
	Padding(
		top = halfPadding,
		horizontal = padding,
		bottom = padding,
		child = run {

		// Fills the container's width, height follows the content
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(
				Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = left,
					size = 32F,
					font = res.fnt.w600,
					color = res.clr.titleContent,
					getText = { getState().fullNameText }
				),
				Space(height = 8F),
				Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = left,
					size = 14F,
					font = res.fnt.w400,
					color = res.clr.titleContentInactive,
					getText = { getState().selectedAddressDescriptionText }
				),
				Space(height = res.dim.padding * 2),

				Section(res, res.str.main2, List(
					ProfileLikeItem(
						res = res,
						icon = res.ico.residents,
						title = res.str.residents,
						subtitle = { getState().residentsCountText },
						onClick = { callback.notifyClickResidents() }
					),
					ProfileLikeItem(
						res = res,
						icon = res.ico.selectAddress,
						title = res.str.selectAddress,
						onClick = { callback.notifyClickSelectAddress() }
					)
				)),
				Space(height = res.dim.padding * 2),

				Section(res, res.str.additionally, List(
					ProfileLikeItem(
						res = res,
						icon = res.ico.notifications1,
						title = res.str.notifications,
						subtitle = { getState().unreadNotificationsCountText },
						onClick = { callback.notifyClickNotifications() }
					),
					Hideable(
						isVisible = { getState().isDocumentsVisible }
					) {
						// The documents row is wrapped in Hideable, so it shows only while
						// isDocumentsVisible is true; unlike the residents and notifications rows
						// it has no subtitle.
						ProfileLikeItem(
							res = res,
							icon = res.ico.documents,
							title = res.str.documents,
							onClick = { callback.notifyClickDocuments() }
						)
					}
				)),
				Space(height = res.dim.padding * 2),

				Section(res, res.str.security, List(
					ProfileLikeItem(
						res = res,
						icon = res.ico.logout,
						title = res.str.logout,
						color = res.clr.bad,
						onClick = { callback.notifyClickLogout() }
					)
				))
			)
		)

	})
})
