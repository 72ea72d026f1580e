/*
 * Builds the announcements screen as a Switch whose child is chosen from the current state. The
 * state is read through getState rather than passed in, so each check sees the latest value. Both
 * failure screens send their retry button to the environment.
 */
package weltaria.pma.ui.announcements.view

import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.value.cached.CachedVal1

import kotlin.reflect.KClass

import weltaria.pma.ui.announcements.v.AnnouncementsVEnv
import weltaria.pma.ui.announcements.v.AnnouncementsVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.ConnectionFailureScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.common.view.screens.UnknownFailureScreen
import weltaria.pma.ui.res.PmaGuiResources

fun AnnouncementsView (
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> AnnouncementsVState,
    env: AnnouncementsVEnv,
): SizePreservingDecoratorView = Switch(

    // The child view is rebuilt only when the class of the state changes
    object : CachedVal1<View, KClass<out AnnouncementsVState>>() {

        // The key is the class, not the state. A new NonEmpty with different groups therefore
        // keeps the same screen, which reads its groups through its own getState.
        override fun getKey() = getState()::class

        // This when is used as an expression over a sealed class, so adding a state subtype
        // requires a new branch here.
        override fun initValue (key: KClass<out AnnouncementsVState>) : View = when (getState()) {

            AnnouncementsVState.Loading -> LoadingScreen(
                res = res,
                thirdPartyViews = thirdPartyViews
            )

            AnnouncementsVState.ConnectionError -> ConnectionFailureScreen(
                res = res,
                thirdPartyViews = thirdPartyViews
            ) {
                // Retry only reports the click to env. Whoever updates the state has to set a new
                // one.
                env.notifyClickTryAgain()
            }

            // A server error reuses the generic unknown-failure screen with the same retry action
            // as a connection error.
            AnnouncementsVState.ServerError -> UnknownFailureScreen(
                res = res,
                thirdPartyViews = thirdPartyViews
            ) {
                env.notifyClickTryAgain()
            }

            is AnnouncementsVState.Loaded.NonEmpty -> LoadedAnnouncementsScreen(
                res = res,
                getState = { getState() as AnnouncementsVState.Loaded.NonEmpty },
                callback = env
            )

            is AnnouncementsVState.Loaded.Empty -> FailureScreen(
                res = res,
                icon = res.ico.happyFace1,
                titleText = res.str.noAnnouncements,
                bodyText = res.str.noAnnouncementsBody
            )

        }

    }

)
