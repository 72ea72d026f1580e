/*
 * Builds the notifications screen: a top bar titled with the notifications string, whose back
 * action goes to the callback, over a full-size stack holding a single Switch. The switch's view
 * is cached by the state's runtime class, so it is rebuilt only when the state moves between Empty
 * and NonEmpty. Updates inside NonEmpty reach the list through the getState lambda, not through a
 * rebuild. Empty shows a FailureScreen with an icon, title and body text, and NonEmpty shows
 * NonEmptyScreen wrapped in a vertical scroll view.
 */
package weltaria.pma.ui.notifs.view

import ic.gui.align.center
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.stack.StackView
import ic.gui.window.scope.WindowScope
import ic.struct.list.fromarray.ListFromArray
import ic.struct.value.cached.CachedVal1
import kotlin.reflect.KClass
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.notifs.v.NotificationsVCallback
import weltaria.pma.ui.notifs.v.NotificationsVState
import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.NotificationsView(
	res: PmaGuiResources,
	getState: () -> NotificationsVState,
	callback: NotificationsVCallback,
) = ScreenWithTopBar(
	res = res,
	titleText = res.str.notifications,
	onClickBack = callback::notifyClickBack,
	initContent = {
		object : StackView() {

			override val children = ListFromArray(
				arrayOf<View>(
					Switch(
						// The child view is rebuilt only when the state class changes
						object : CachedVal1<View, KClass<*>>() {

							// The key is the class, not the state itself. Two NonEmpty states with
							// different notification lists produce the same key, so the existing
							// view is kept.
							override fun getKey() = getState()::class

							// The key is ignored, and the current state is read again to choose
							// the branch.
							override fun initValue(key: KClass<*>): View =
								when (getState()) {
									is NotificationsVState.Empty -> FailureScreen(
										res,
										res.ico.notifications2,
										res.str.noNotifications,
										res.str.noNotificationsBody,
									)
									is NotificationsVState.NonEmpty -> object : VerticalScrollView() {

										override val subview = NonEmptyScreen(
											res = res,
											getState = { getState() as NotificationsVState.NonEmpty },
											callback = callback,
										)

										override val layoutWidth get() = Float.POSITIVE_INFINITY

										override val layoutHeight get() = Float.POSITIVE_INFINITY

										override val layoutWeight get() = 1f

										override val layoutHorizontalAlign get() = center

										override val layoutVerticalAlign get() = center

										// The scroll offset is not used by this screen.
										override fun onScroll(offset: Float) {}

									}
								}

						}
					)
				),
				true
			)

			override val layoutWidth get() = Float.POSITIVE_INFINITY

			override val layoutHeight get() = Float.POSITIVE_INFINITY

			override val layoutWeight get() = 1f

			override val layoutHorizontalAlign get() = center

			override val layoutVerticalAlign get() = center

		}
	},
)
