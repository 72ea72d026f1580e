/*
 * Builds the root view of a LegacyPmaWindow by picking one screen view according to the runtime
 * class of the current PmaVState. Switch gets a cached value whose key is that class and whose
 * initValue builds the matching screen. Each screen receives resources, third-party views, its own
 * callback or env taken from env, and a getState lambda. That lambda re-reads the outer getState
 * and narrows it to the screen's sub-state, so a screen keeps seeing fresh data while the state
 * class stays the same. A new screen is built only when initValue runs for a new class.
 */
package weltaria.pma.ui.pma.v.view

import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.struct.list.List
import ic.struct.value.cached.SingleCachedVal1
import kotlin.reflect.KClass
import weltaria.pma.features.PmaFeatures
import weltaria.pma.plugins.PmaGuiPlugin
import weltaria.pma.ui.articles.article.comments.v.view.ArticleCommentsView
import weltaria.pma.ui.articles.article.view.ArticleView
import weltaria.pma.ui.bills.bill.details.v.view.BillDetailsView
import weltaria.pma.ui.bills.bill.view.BillView
import weltaria.pma.ui.cameras.camera.view.CameraView
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.init.auth.completeprofile.view.CompleteProfileSelectScreen
import weltaria.pma.ui.init.auth.v.view.AuthView
import weltaria.pma.ui.bills.view.BillsView
import weltaria.pma.ui.init.onboarding.v.view.OnboardingView
import weltaria.pma.ui.init.splash.v.view.SplashView
import weltaria.pma.ui.main.view.MainView
import weltaria.pma.ui.notifs.view.NotificationsView
import weltaria.pma.ui.pma.LegacyPmaWindow
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.c.impl.innav.goToVoting
import weltaria.pma.ui.pma.v.PmaVEnv
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.privacy.v.view.PrivacyPolicyView
import weltaria.pma.ui.requests.chat.v.view.RequestChatView
import weltaria.pma.ui.requests.create.v.view.CreateRequestView
import weltaria.pma.ui.requests.request.v.view.RequestScreen
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.residents.view.ResidentsScreen
import weltaria.pma.ui.terms.v.view.TermsView
import weltaria.pma.ui.votings.question.view.VotingQuestionScreen
import weltaria.pma.ui.votings.voters.v.view.VotersScreen
import weltaria.pma.ui.votings.voting.view.VotingView

/**
 * Declared as an extension on LegacyPmaWindow because the Main branch reads the window's
 * profileApi, surveysApi, votingsApi, c, goToSurvey and surveysViewController. getState must
 * return the current state on every call, since it is read for the key, inside initValue and
 * inside every screen lambda. features, plugins and onClickPluginButton are passed only to
 * MainView. onRequestChatScrollViewCreated goes only to RequestChatView, while ArticleCommentsView
 * gets an empty onScrollViewCreated. VotingView is the one screen built without res or
 * thirdPartyViews. The returned SizePreservingDecoratorView is whatever Switch returns.
 */
fun LegacyPmaWindow.PmaView(
    getState: () -> PmaVState,
    env: PmaVEnv,
    res: PmaGuiResources,
    features: PmaFeatures,
    thirdPartyViews: PmaThirdPartyViews,
    plugins: List<PmaGuiPlugin>,
    onRequestChatScrollViewCreated: (VerticalScrollView) -> Unit,
    onClickPluginButton: (pluginId: String) -> Unit,
): SizePreservingDecoratorView = Switch(
    // The child view is rebuilt only when the class of the current state changes
    object : SingleCachedVal1<KClass<out PmaVState>, View>() {

        // The key is the runtime class of the state, not the state value. For example, two
        // successive Bill states with different billVState values both give PmaVState.Bill::class,
        // so the key stays equal. Changes inside a Bill state therefore reach BillView only
        // through its getState lambda. A move from Bill to Voting gives a different key.
        override fun getKey() = getState()::class

        // The branch is chosen from a fresh getState() call rather than from the key argument.
        // Each screen lambda casts the outer state to its branch's class on every call, so it may
        // only be called while the current state is still of that class. For example, while the
        // state is SelectRegion, getText returns selectRegionVState.searchText, and typing goes to
        // selectRegionVCallback.notifySearchTextChanged. Once the state becomes SelectCity, a new
        // screen is built whose lambdas read selectCityVState instead.
        override fun initValue(key: KClass<out PmaVState>): View {
            // A PmaVState subclass with no branch here throws NotImplementedError, with the state
            // in the message, when that state is first shown. Adding a subclass therefore needs a
            // branch. The five address pickers share CompleteProfileSelectScreen and differ in
            // fieldLabel, their callback and pageIndex, which is
            // 1 for region, city and district and 2 for street and house. In Main, votingsApi is
            // passed as a lambda, so the window property is read each time it is called, while
            // profileApi and surveysApi are read once when the view is built. The navigate
            // callbacks and setSurveysViewController likewise act on the window's c and
            // surveysViewController when invoked, not when the view is built.
            return when (val state = getState()) {

                is PmaVState.Auth -> AuthView(
                    thirdPartyViews = thirdPartyViews,
                    resources = res,
                    getState = { (getState() as PmaVState.Auth).authVState },
                    env = env.authAppearanceEnv
                )

                is PmaVState.Bill -> BillView(
                    getState = { (getState() as PmaVState.Bill).billVState },
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    callback = env.billVCallback
                )

                is PmaVState.BillDetails -> BillDetailsView(
                    getState = { (getState() as PmaVState.BillDetails).billDetailsVState },
                    res = res,
                    callback = env.billDetailsVCallback
                )

                is PmaVState.Camera -> CameraView(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    callback = env.cameraVCallback,
                    getState = { (getState() as PmaVState.Camera).cameraVState },
                )

                is PmaVState.Notifications -> NotificationsView(
                    getState = { (getState() as PmaVState.Notifications).notificationsVState },
                    res = res,
                    callback = env.notificationsVCallback,
                )

                is PmaVState.Residents -> ResidentsScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    env = env.residentsVCallback,
                    getState = { (getState() as PmaVState.Residents).residentsVState }
                )

                is PmaVState.Bills -> BillsView(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    getState = { (getState() as PmaVState.Bills).billsVState },
                    callback = env.billsVCallback
                )

                is PmaVState.Onboarding -> OnboardingView(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    getState = { (getState() as PmaVState.Onboarding).onboardingAppearState },
                    env = env.onboardingVEnv
                )

                is PmaVState.Splash -> SplashView(
                    thirdPartyViews = thirdPartyViews,
                    res = res,
                    getState = { (getState() as PmaVState.Splash).splashVState },
                    env = env.splashVCallback
                )

                is PmaVState.Main -> MainView(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    features = features,
                    plugins = plugins,
                    onClickPluginButton = onClickPluginButton,
                    profileApi = profileApi,
                    surveysApi = surveysApi,
                    getVotingsApi = { votingsApi },
                    getState = { (getState() as PmaVState.Main).mainVState },
                    goToAuth = { c.goToAuth() },
                    goToSurveys = { c.mainC.goToSurveys() },
                    goToSurvey = { survey -> goToSurvey(survey) },
                    goToVotings = { c.mainC.goToVotings() },
                    goToVoting = { c.goToVoting(votingId = it) },
                    onSurveysViewControllerCreated = { surveysViewController = it },
                    env = env.mainVEnv,
                )

                is PmaVState.CreateRequest -> CreateRequestView(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    getState = { (getState() as PmaVState.CreateRequest).createRequestVState },
                    callback = env.createRequestVCallback,
                )

                is PmaVState.Article -> ArticleView(
                    thirdPartyViews = thirdPartyViews,
                    res = res,
                    getState = { (getState() as PmaVState.Article).articleVState },
                    callback = env.articleVCallback
                )

                is PmaVState.ArticleComments -> ArticleCommentsView(
                    res = res,
                    onScrollViewCreated = {},
                    thirdPartyViews = thirdPartyViews,
                    callback = env.articleCommentsVCallback,
                    getState = { (getState() as PmaVState.ArticleComments).articleCommentsVState }
                )

                is PmaVState.Terms -> TermsView(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    getState = { (getState() as PmaVState.Terms).termsAppearanceState },
                    env = env.termsAppearanceEnv
                )

                is PmaVState.PrivacyPolicy -> PrivacyPolicyView(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    env = env.privacyPolicyAppearanceEnv,
                    getState = { (getState() as PmaVState.PrivacyPolicy).privacyPolicyAppearanceState }
                )

                is PmaVState.Request -> RequestScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    getState = { (getState() as PmaVState.Request).requestVState },
                    callback = env.requestVCallback
                )

                is PmaVState.RequestChat -> RequestChatView(
                    getState = { (getState() as PmaVState.RequestChat).requestChatVState },
                    env = env.requestChatVCallback,
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    onScrollViewCreated = onRequestChatScrollViewCreated
                )

                is PmaVState.SelectRegion -> CompleteProfileSelectScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    pageIndex = 1,
                    fieldLabel = res.str.region,
                    getText = { (getState() as PmaVState.SelectRegion).selectRegionVState.searchText },
                    onTextChange = { env.selectRegionVCallback.notifySearchTextChanged(it) },
                    getItems = { (getState() as PmaVState.SelectRegion).selectRegionVState.items },
                    onClickBack = { env.selectRegionVCallback.notifyClickBack() },
                    onClickItem = { env.selectRegionVCallback.notifyClickItem(it) }
                )

                is PmaVState.SelectCity -> CompleteProfileSelectScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    pageIndex = 1,
                    fieldLabel = res.str.city,
                    getText = { (getState() as PmaVState.SelectCity).selectCityVState.searchText },
                    onTextChange = { env.selectCityVCallback.notifySearchTextChanged(it) },
                    getItems = { (getState() as PmaVState.SelectCity).selectCityVState.items },
                    onClickBack = { env.selectCityVCallback.notifyClickBack() },
                    onClickItem = { env.selectCityVCallback.notifyClickItem(it) }
                )

                is PmaVState.SelectDistrict -> CompleteProfileSelectScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    pageIndex = 1,
                    fieldLabel = res.str.district,
                    getText = { (getState() as PmaVState.SelectDistrict).selectDistrictVState.searchText },
                    onTextChange = { env.selectDistrictVCallback.notifySearchTextChanged(it) },
                    getItems = { (getState() as PmaVState.SelectDistrict).selectDistrictVState.items },
                    onClickBack = { env.selectDistrictVCallback.notifyClickBack() },
                    onClickItem = { env.selectDistrictVCallback.notifyClickItem(it) }
                )

                is PmaVState.SelectStreet -> CompleteProfileSelectScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    pageIndex = 2,
                    fieldLabel = res.str.street,
                    getText = { (getState() as PmaVState.SelectStreet).selectStreetVState.searchText },
                    onTextChange = { env.selectStreetVCallback.notifySearchTextChanged(it) },
                    getItems = { (getState() as PmaVState.SelectStreet).selectStreetVState.items },
                    onClickBack = { env.selectStreetVCallback.notifyClickBack() },
                    onClickItem = { env.selectStreetVCallback.notifyClickItem(it) }
                )

                is PmaVState.SelectHouse -> CompleteProfileSelectScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    pageIndex = 2,
                    fieldLabel = res.str.house,
                    getText = { (getState() as PmaVState.SelectHouse).selectHouseVState.searchText },
                    onTextChange = { env.selectHouseVCallback.notifySearchTextChanged(it) },
                    getItems = { (getState() as PmaVState.SelectHouse).selectHouseVState.items },
                    onClickBack = { env.selectHouseVCallback.notifyClickBack() },
                    onClickItem = { env.selectHouseVCallback.notifyClickItem(it) }
                )

                is PmaVState.Voters -> VotersScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    getState = { (getState() as PmaVState.Voters).votersVState },
                    callback = env.votersVCallback,
                )

                is PmaVState.Voting -> VotingView(
                    getState = { (getState() as PmaVState.Voting).votingVState },
                    callback = env.votingVCallback
                )

                is PmaVState.VotingQuestion -> VotingQuestionScreen(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    getState = { (getState() as PmaVState.VotingQuestion).votingQuestionVState },
                    callback = env.votingQuestionVCallback
                )

                else -> throw NotImplementedError("PmaView state: ${getState()}")
            }
        }
    }
)
