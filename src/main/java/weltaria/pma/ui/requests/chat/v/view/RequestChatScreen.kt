/*
 * Builds the request chat screen: a top bar whose title and back action come from the state and
 * callback, above content chosen by the current state. The content sits in a Switch fed by a
 * cached value keyed on the state's class. Views are therefore created anew only when the state
 * changes kind, for example from Loading to Loaded. Updates within Loaded reuse the existing view,
 * which reads the state through getState. Retry and back clicks are forwarded to the callback.
 */
package weltaria.pma.ui.requests.chat.v.view

import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.stack.StackView
import ic.gui.window.scope.WindowScope
import ic.struct.value.cached.CachedVal1
import kotlin.reflect.KClass
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.ConnectionFailureScreen
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.common.view.screens.UnknownFailureScreen
import weltaria.pma.ui.requests.chat.v.RequestChatVCallback
import weltaria.pma.ui.requests.chat.v.RequestChatVState
import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.RequestChatView(
    getState: () -> RequestChatVState,
    env: RequestChatVCallback,
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    onScrollViewCreated: (VerticalScrollView) -> Unit,
) = ScreenWithTopBar (
    res = res,
    getTitleText = {
        getState().let { state ->
            if (state is RequestChatVState.Loaded) {
                // For a Loaded state whose requestNumberText is "17", the title is the requestChat
                // string followed by " № 17"; any other state shows only the requestChat string.
                res.str.requestChat + " № " + state.requestNumberText
            } else res.str.requestChat
        }
    },
    onClickBack = { env.notifyClickBack() },
    initContent = {
        // The content view is rebuilt only when the class of the state changes
        Switch(object : CachedVal1<StackView, KClass<out RequestChatVState>>() {
            override fun getKey() = getState()::class
            // The argument is not used; the state is read again instead. Loading, ConnectionError
            // and Error are matched by equality and Loaded by type. With no else branch, every
            // state kind must be listed here.
            override fun initValue(argument: KClass<out RequestChatVState>) = when (getState()) {
                RequestChatVState.Loading -> LoadingScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                )
                RequestChatVState.ConnectionError -> ConnectionFailureScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    onClickTryAgain = env::notifyClickTryAgain
                )
                // The connection failure screen and the unknown failure screen both send retry to
                // the same callback method.
                RequestChatVState.Error -> UnknownFailureScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    onClickTryAgain = env::notifyClickTryAgain
                )
                is RequestChatVState.Loaded -> Loaded(
                    res = res,
                    getState = { getState() as RequestChatVState.Loaded },
                    onScrollViewCreated = onScrollViewCreated,
                    callback = env,
                )
            }
        })
    }
)
