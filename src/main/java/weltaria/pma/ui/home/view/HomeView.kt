/*
 * Builds the home screen as a top-barred screen whose title stacks the logo and address section,
 * and whose scrollable content stacks the top menu over a body that depends on the view state.
 * State is never passed as a value; every part receives getState and reads it when it needs to,
 * and user actions go out through callback or the navigation lambdas. The body is chosen by class:
 * loading, two failure kinds, or loaded content that gets the profile, surveys and votings APIs.
 */
package weltaria.pma.ui.home.view

import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.value.cached.Cached
import weltaria.pma.features.PmaFeatures
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.plugins.HomeButtonPlugin
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.ConnectionFailureScreen
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.common.view.screens.UnknownFailureScreen
import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.home.v.HomeVState
import weltaria.pma.ui.home.view.address.AddressSection
import weltaria.pma.ui.home.view.topmenu.TopMenuView
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getVotingsApi is a function rather than a VotingsApi, so LoadedContent obtains the instance only
 * when it calls it; the other APIs are fixed at build time.
 */
fun WindowScope.HomeView(
	res: PmaGuiResources,
	features: PmaFeatures,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> HomeVState,
	callback: HomeVCallback,
	plugins: List<HomeButtonPlugin>,
	onClickPluginButton: (String) -> Unit,
	profileApi: ProfileApi,
	surveysApi: SurveysApi,
	getVotingsApi: () -> VotingsApi,
	goToAuth: () -> Unit,
	goToSurveys: () -> Unit,
	goToSurvey: (surveyId: Long) -> Unit,
	goToVotings: () -> Unit,
	goToVoting: (votingId: Long) -> Unit,
) = ScreenWithTopBar(
	res = res,
	initTitle = {
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			horizontalAlign = center,
			verticalAlign = center,
			children = List(
				LogoView(
					res = res
				),
				AddressSection(
					res = res,
					getState = getState,
					callback = callback
				)
			)
		)
	},
	spaceBetweenTitleAndContent = 0F,
	initContent = {
		VerticalScroll(
			width = Float.POSITIVE_INFINITY,
			height = Float.POSITIVE_INFINITY,
			horizontalAlign = center,
			verticalAlign = center,
			child = Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.POSITIVE_INFINITY,
				horizontalAlign = center,
				verticalAlign = center,
				children = List(
					TopMenuView(
						res = res,
						callback = callback,
						features = features,
						plugins = plugins,
						onClickPluginButton = onClickPluginButton
					),
					// Rebuilt only when the class of the state changes
					Switch(
						Cached(
							getKey = { getState()::class },
							initValue = { _ ->
								val state = getState()
								when (state) {
									// The three non-loaded states are matched by equality, while
									// Loaded is matched with is, so every Loaded instance shares
									// one class key and keeps the same LoadedContent; later Loaded
									// updates reach it only through its getState lambda.
									HomeVState.Loading -> LoadingScreen(res = res, thirdPartyViews = thirdPartyViews)
									// Connection failures and unknown failures both send retry to
									// callback.notifyClickTryAgain; only the screen shown differs.
									HomeVState.ConnectionError -> ConnectionFailureScreen(
										res = res,
										thirdPartyViews = thirdPartyViews,
										onClickTryAgain = callback::notifyClickTryAgain
									)
									// UnknownError gets its own screen but the same retry path as
									// ConnectionError.
									HomeVState.UnknownError -> UnknownFailureScreen(
										res = res,
										thirdPartyViews = thirdPartyViews,
										onClickTryAgain = callback::notifyClickTryAgain
									)
									is HomeVState.Loaded -> LoadedContent(
										profileApi = profileApi,
										surveysApi = surveysApi,
										getVotingsApi = getVotingsApi,
										goToAuth = goToAuth,
										goToSurveys = goToSurveys,
										goToSurvey = goToSurvey,
										goToVotings = goToVotings,
										goToVoting = goToVoting,
										callback = callback,
										res = res,
										thirdPartyViews = thirdPartyViews,
										getState = { getState() as HomeVState.Loaded }
									)
								}
							}
						)
					)
				)
			)
		)
	}
)
