/*
 * Builds the profile screen: a top bar with a back button above a content area that shows a
 * loading, connection failure, unknown failure or loaded profile screen depending on the current
 * state. State is never captured; it is read through getState each time a screen is chosen, and
 * the loaded screen gets its own getter. The back button and the loaded screen both report to the
 * same callback.
 */
package weltaria.pma.ui.profile.view

import ic.gui.align.left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.value.cached.Cached
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.ConnectionFailureScreen
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.common.view.screens.UnknownFailureScreen
import weltaria.pma.ui.profile.v.ProfileVCallback
import weltaria.pma.ui.profile.v.ProfileVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Because getState is a function, each read sees the latest state rather than the one present when
 * the view was built.
 */
@Suppress("NOTHING_TO_INLINE")
internal fun WindowScope.ProfileView (
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState : () -> ProfileVState,
    callback : ProfileVCallback,
): View = ScreenWithTopBar(
    res = res,
    spaceBetweenTitleAndContent = res.dim.padding / 2,
    initTitle = {
        // Back button
        Padding(
            top = res.dim.padding,
            horizontal = res.dim.padding,
            child = run {
            // The click target reaches one padding unit beyond the left-aligned back icon, and a
            // tap calls notifyClickBack.
            Clickable(
                horizontalAlign = left,
                clickExtraRadius = res.dim.padding,
                child = Image(
                    width = Float.NEGATIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    horizontalAlign = left,
                    image = res.ico.back,
                    tint = res.clr.titleContent,
                ),
                onClick = { callback.notifyClickBack() },
            )
        })
    },
    initContent = {
        // Rebuilt only when the state's class changes
        Switch(
            Cached({ getState()::class }) {
                // The Loaded branch hands down a getter that casts on every read, so that screen
                // needs the state to stay Loaded while it reads it. This holds for as long as the
                // cached class stays Loaded.
                when (getState()) {
                    is ProfileVState.Loading -> LoadingScreen(res, thirdPartyViews)
                    is ProfileVState.ConnectionError -> ConnectionFailureScreen(res)
                    is ProfileVState.ServerError -> UnknownFailureScreen(res)
                    is ProfileVState.Loaded -> LoadedProfileScreen(
                        res = res,
                        getState = { getState() as ProfileVState.Loaded },
                        callback = callback,
                    )
                } as View
            }
        )
    },
)
