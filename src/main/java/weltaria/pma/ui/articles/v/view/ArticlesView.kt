/*
 * Builds the articles screen as a Switch whose child is picked by the current state: loading,
 * connection or server failure with retry, an empty-list message, or the loaded list.
 */
package weltaria.pma.ui.articles.v.view

import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.struct.value.cached.CachedVal1
import kotlin.reflect.KClass
import weltaria.pma.ui.articles.v.ArticlesVEnv
import weltaria.pma.ui.articles.v.ArticlesVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.ConnectionFailureScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.common.view.screens.UnknownFailureScreen
import weltaria.pma.ui.res.PmaGuiResources

fun ArticlesView(

	getState: () -> ArticlesVState,
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	env: ArticlesVEnv

) = Switch(

	// The child view is rebuilt only when the class of the state changes
	object : CachedVal1<View, KClass<out ArticlesVState>>() {

		// The key is a class, so NonEmpty(a) and NonEmpty(b) give the same key and share one
		// child, while Loading and Empty differ.
		override fun getKey() = getState()::class

		// The key is not used here; the state is read again to choose the screen, and the NonEmpty
		// branch passes a getter so the shared child always reads the current groups.
		override fun initValue (key: KClass<out ArticlesVState>) : View = when (getState()) {
			ArticlesVState.Loading -> LoadingScreen(res, thirdPartyViews)
			ArticlesVState.ConnectionError -> ConnectionFailureScreen(res, thirdPartyViews, env::notifyClickTryAgain)
			ArticlesVState.ServerError -> UnknownFailureScreen(res, thirdPartyViews, env::notifyClickTryAgain)
			is ArticlesVState.Loaded.Empty -> FailureScreen(res, res.ico.happyFace1, res.str.noArticles, res.str.noArticlesBody)
			is ArticlesVState.Loaded.NonEmpty -> LoadedArticlesScreen(res, { getState() as ArticlesVState.Loaded.NonEmpty }, env)
		}

	}

)
