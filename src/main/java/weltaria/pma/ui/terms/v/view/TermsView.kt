/*
 * Builds the terms screen, a top bar over content. The bar is white, shows the short terms title
 * and forwards back clicks to env. The content switches between a loading screen, the loaded terms
 * view and an empty space, chosen by the current appearance state.
 */
package weltaria.pma.ui.terms.v.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.value.cached.Cached
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.terms.appear.TermsAppearanceEnv
import weltaria.pma.ui.terms.appear.TermsAppearanceState

fun WindowScope.TermsView(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> TermsAppearanceState,
    env: TermsAppearanceEnv
): View =

    ScreenWithTopBar(
        res,
        Color.white,
        res.str.termsShort,
        onClickBack = env::notifyClickBack,
        initContent = {
            Switch(
                // The child view is rebuilt when the state's class changes
                Cached({ getState()::class }) { _ ->
                    val state = getState()
                    // Any state other than Loading or Loaded gets an empty Space. In the Loaded
                    // branch, the cast inside the passed lambda holds because LoadedTermsView
                    // calls it only while it is being built, inside this branch.
                    when (state) {
                        is TermsAppearanceState.Loading -> LoadingScreen(res, thirdPartyViews)
                        is TermsAppearanceState.Loaded -> LoadedTermsView({ getState() as TermsAppearanceState.Loaded }, res)
                        else -> Space()
                    }
                }
            )
        }
    )
