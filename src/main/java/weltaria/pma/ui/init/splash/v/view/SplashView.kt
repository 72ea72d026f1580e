/*
 * Builds the splash screen as a switch whose child follows the current state: an empty space while
 * loading, an error screen whose message depends on the error kind, or the maintenance screen,
 * which forwards hotline clicks to the callback.
 */
package weltaria.pma.ui.init.splash.v.view

import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.window.scope.WindowScope
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.init.splash.v.SplashVCallback
import weltaria.pma.ui.init.splash.v.SplashVState
import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.SplashView(
    getState: () -> SplashVState,
    env: SplashVCallback,
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
) = Switch(
    // The child view is rebuilt only when the state class changes
    CachedVal1(
        {
            // Keying on the class, not the value, keeps the same maintenance screen when a new
            // UnderMaintainance value arrives; that screen reads the latest state through its own
            // getState.
            getState()::class
        }
    ) {
        when (getState()) {
            SplashVState.Loading -> Space()
            SplashVState.ConnectionError -> ErrorScreen(
                res.str.connectionFailure, env, res, thirdPartyViews
            )
            SplashVState.ServerError -> ErrorScreen(
                res.str.unknownError, env, res, thirdPartyViews
            )
            is SplashVState.UnderMaintainance -> UnderMaintenanceScreen(
                res = res,
                getState = {
                    getState() as SplashVState.UnderMaintainance
                },
                onClickHotline = { env.notifyClickHotline() }
            )
        }
    }
)
