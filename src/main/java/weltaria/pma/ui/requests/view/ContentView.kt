/*
 * Builds the body of the requests screen by showing one view for each kind of requests state: a
 * loading screen, a failure screen with a retry action, an empty-list screen that offers to create
 * a request, or the list itself. A Switch holds the chosen view, cached by the state's class.
 * Every user action goes to the shared callback.
 */
package weltaria.pma.ui.requests.view

import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.value.cached.CachedVal1
import kotlin.reflect.KClass
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.common.view.screens.ConnectionFailureScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.common.view.screens.UnknownFailureScreen
import weltaria.pma.ui.requests.v.RequestsVCallback
import weltaria.pma.ui.requests.v.RequestsVState
import weltaria.pma.ui.res.PmaGuiResources

internal fun ContentView(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> RequestsVState,
    callback: RequestsVCallback
): SizePreservingDecoratorView = Switch(
    // The child view is rebuilt only when the class of the state changes
    object : CachedVal1<View, KClass<out RequestsVState>>() {
        // The key is the runtime class, not the state object. A move from one NonEmpty state to
        // another keeps the same view, and that view reads fresh data through its getState lambda.
        override fun getKey(): KClass<out RequestsVState> = getState()::class
        // This runs only when a new key appears. The NonEmpty branch casts on every read, and the
        // cast holds as long as the key stays NonEmpty.
        override fun initValue(key: KClass<out RequestsVState>): View {
            // The state is read again here instead of taken from the key, so the branch matches
            // the current state. For example, going from Loading to ConnectionError gives a new
            // key and builds a ConnectionFailureScreen whose retry button calls
            // notifyClickTryAgain. ServerError gets the same retry action on a general failure
            // screen.
            return when (val state = getState()) {
                is RequestsVState.Loading -> LoadingScreen(res, thirdPartyViews)
                is RequestsVState.ConnectionError -> ConnectionFailureScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    onClickTryAgain = { callback.notifyClickTryAgain() }
                )
                is RequestsVState.ServerError -> UnknownFailureScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    onClickTryAgain = { callback.notifyClickTryAgain() }
                )
                is RequestsVState.Loaded.Empty -> FailureScreen(
                    res = res,
                    icon = res.ico.happyFace2,
                    titleText = res.str.noRequests,
                    bodyText = res.str.noRequestsBody,
                    button = MainButton(
                        res = res,
                        thirdPartyViews = thirdPartyViews,
                        text = res.str.createRequest,
                        onClick = { callback.notifyClickCreateRequest() }
                    )
                )
                is RequestsVState.Loaded.NonEmpty -> Loaded(
                    env = callback,
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    getState = { getState() as RequestsVState.Loaded.NonEmpty }
                )
            }
        }
    }
)
