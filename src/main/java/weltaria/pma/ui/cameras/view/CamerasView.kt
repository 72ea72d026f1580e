/*
 * Builds the cameras screen: a top bar with a back action, a body chosen from the current state,
 * and an address line under the title. State is read through getState each time rather than passed
 * in once. Two nested cached switches pick the body: the outer one by state class, the inner one
 * by whether the loaded camera group list is empty.
 */
package weltaria.pma.ui.cameras.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.value.cached.Cached
import weltaria.pma.ui.cameras.v.CamerasVCallback
import weltaria.pma.ui.cameras.v.CamerasVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.ConnectionFailureScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.common.view.screens.UnknownFailureScreen
import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.CamerasView(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> CamerasVState,
	callback: CamerasVCallback
) : View = ScreenWithTopBar(
	res = res,
	titleText = res.str.cameras,
	onClickBack = callback::notifyClickBack,
	initContent = {
		// The view is rebuilt only when the state class changes
		Switch(
			Cached(
				getKey = { getState()::class },
				initValue = {
					when (getState()) {
						// Loading, ConnectionError, Disabled and ServerError each map to one fixed
						// screen built from resources alone.
						CamerasVState.Loading -> LoadingScreen(res, thirdPartyViews)
						CamerasVState.ConnectionError -> ConnectionFailureScreen(res)
						CamerasVState.Disabled -> FailureScreen(res,
							res.ico.cameras, res.str.attention, res.str.camerasDisabledExplanation
						)
						CamerasVState.ServerError -> UnknownFailureScreen(res)
						is CamerasVState.Loaded -> Switch(
							Cached(
								getKey = { (getState() as CamerasVState.Loaded).camerasGroups.count == 0L },
								initValue = { isEmpty ->
									if (isEmpty) {
										// The inner key is only true or false, so this branch is
										// rebuilt only when the loaded list becomes empty or
										// non-empty; the cast relies on the outer switch keeping
										// it only while the state is Loaded.
										FailureScreen(res,
											res.ico.cameras, res.str.noCameras, res.str.noCamerasBody
										)
									} else {
										// For example, going from 3 to 5 groups keeps the key
										// false, so this view stays and reads the new state
										// through getState.
										LoadedCamerasView(
											res = res,
											getState = { getState() as CamerasVState.Loaded },
											callback = callback
										)
									}
								}
							)
						)
					}
				}
			)
		)
	},
	// Address line shown under the top bar
	initTitleBottomContent = {
		Padding(
			horizontal = res.dim.padding,
			top = 8F,
			child = Text(
				width = Float.POSITIVE_INFINITY,
				horizontalAlign = center,
				verticalAlign = center,
				textHorizontalAlign = left,
				size = 14F,
				font = res.fnt.w400,
				color = res.clr.titleContentInactive,
				getText = { (getState() as? CamerasVState.Loaded)?.addressText ?: "" }
			)
		)
	}
)
