/*
 * Shows a loading, failure or loaded view, chosen by the class of viewState.
 */
package weltaria.pma.ui.contacts.view

import ic.gui.scope.ext.views.switch_.Switch
import ic.struct.value.cached.Cached
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.contacts.ContactsWindow

/**
 * Cached is keyed on viewState's class, so a new view goes with a change of state kind.
 */
internal fun ContactsWindow.ContentView() = Switch(Cached(
    getKey = { viewState::class }
) {
    // The failure lambda reads viewState again with a cast.
    when (viewState) {
        is ViewState.Loading    -> LoadingScreen(res, thirdPartyViews)
        is ViewState.Failure    -> FailureScreen(res) { (viewState as ViewState.Failure).failure }
        is ViewState.Loaded     -> LoadedScreen()
    }
})
