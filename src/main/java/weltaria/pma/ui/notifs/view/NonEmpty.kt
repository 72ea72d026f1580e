/*
 * Builds the padded, scrollable-content column that lists notifications for the non-empty state.
 * Its children are a cached list converted from the current state's notifications: each
 * notification becomes a NotificationView sharing one callback, and a 10-unit Space goes between
 * neighbours. All four paddings use one resource value.
 */
package weltaria.pma.ui.notifs.view

import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.ContainerView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.cache.CacheConvertListWithItemsInBetween
import weltaria.pma.ui.notifs.v.NotificationsVCallback
import weltaria.pma.ui.notifs.v.NotificationsVState
import weltaria.pma.ui.res.PmaGuiResources

fun ViewScope.NonEmptyScreen(
	res: PmaGuiResources,
	getState: () -> NotificationsVState.NonEmpty,
	callback: NotificationsVCallback
) = object : PaddingView() {

	// Read once at construction and shared by all four padding getters below.
	private val padding = res.dim.padding

	override val subview =
		object : ColumnView() {

					private val verticalAlign = top

					override val children = object : CacheConvertListWithItemsInBetween<
							ContainerView,
							NotificationsVState.Notification
							>() {

						// A getter rather than a stored value, so each access calls getState again
						// and sees the latest notifications instead of a snapshot.
						override val sourceList get() = getState().notifications

						// The cast widens the result to ContainerView so notification views and
						// the Space separators can share one child list type.
						override fun convertItem(sourceItem: NotificationsVState.Notification) =
							NotificationView(
								res = res,
								notification = sourceItem,
								callback = callback,
							) as ContainerView

						// Gap between two neighbouring notifications
						override fun initItemInBetween() =
							Space(height = 10f) as ContainerView

						// Declares the source list as changeable, matching a getter that may
						// return a different list on each call.
						override val isListImmutable get() = false

					}

					override val layoutWidth get() = Float.POSITIVE_INFINITY

					override val layoutHeight get() = Float.NEGATIVE_INFINITY

					override val layoutWeight get() = 1f

					override val layoutHorizontalAlign get() = center

					override val layoutVerticalAlign get() = verticalAlign

					override val toAnimateLayoutChanges get() = false

				}

	override val layoutWeight get() = 1f

	override val leftPadding get() = padding

	override val rightPadding get() = padding

	override val topPadding get() = padding

	override val bottomPadding get() = padding

}
