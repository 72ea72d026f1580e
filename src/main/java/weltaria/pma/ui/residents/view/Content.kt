/*
 * Builds the residents screen body, picking a loading screen, a failure screen or the loaded list
 * from the current content state. The built view is cached by the state's class, so updates that
 * keep the same class reuse the view already shown.
 */
package weltaria.pma.ui.residents.view

import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.value.cached.CachedVal1
import kotlin.reflect.KClass
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.residents.v.ResidentsVCallback
import weltaria.pma.ui.residents.v.ResidentsVState

@Suppress("FunctionName")
fun ViewScope.Content(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> ResidentsVState.Content,
	callback: ResidentsVCallback
): SizePreservingDecoratorView {

	// The view is rebuilt only when the class of the state changes
	return Switch(object : CachedVal1<View, KClass<out ResidentsVState.Content>>() {

		// Keying on the KClass rather than the state itself means two successive Loaded states
		// with different resident lists give the same key, so the existing LoadedContent stays and
		// reads the new list through its getter.
		override fun getKey() = getState()::class

		override fun initValue(key: KClass<out ResidentsVState.Content>): View {
			// The lambdas passed on call getState() again and cast each time instead of capturing
			// state, so the child follows later states of the same class. The casts rely on the
			// key having selected this branch.
			return when (val state = getState()) {
				ResidentsVState.Content.Loading -> LoadingScreen(res, thirdPartyViews)
				is ResidentsVState.Content.Failure -> FailureScreen(
					res = res,
					getFailure = { (getState() as ResidentsVState.Content.Failure).failure }
				)
				is ResidentsVState.Content.Loaded -> LoadedContent(
					res = res,
					getState = { getState() as ResidentsVState.Content.Loaded },
					callback = callback
				)
			}
		}

	})
}
