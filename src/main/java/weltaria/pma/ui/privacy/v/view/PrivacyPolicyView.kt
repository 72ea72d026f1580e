/*
 * Builds the privacy policy screen: a white top-bar screen whose back button notifies env and
 * whose content switches between a loading screen and the policy web view, chosen by the current
 * state's class.
 */
package weltaria.pma.ui.privacy.v.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.value.cached.Cached
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.privacy.appear.PrivacyPolicyAppearanceEnv
import weltaria.pma.ui.privacy.appear.PrivacyPolicyAppearanceState
import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.PrivacyPolicyView(
	env: PrivacyPolicyAppearanceEnv,
	getState: () -> PrivacyPolicyAppearanceState,
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews
): View {
	return ScreenWithTopBar(
		res,
		Color.White,
		res.str.policyShort,
		onClickBack = env::notifyClickBack,
		initContent = { _ ->
			Switch(
				// Rebuilds the child only when the state's class changes
				Cached(
					getKey = { getState()::class }
				) { _ ->
					val state = getState()
					// The Loaded branch's getState casts to Loaded, and LoadedPrivacyPolicyView
					// calls it only while being built, right after this check has matched Loaded.
					when (state) {
						is PrivacyPolicyAppearanceState.Loading -> LoadingScreen(
							res = res,
							thirdPartyViews = thirdPartyViews
						)
						is PrivacyPolicyAppearanceState.Loaded -> LoadedPrivacyPolicyView(
							res = res,
							getState = { getState() as PrivacyPolicyAppearanceState.Loaded }
						)
					}
				}
			)
		}
	)
}
