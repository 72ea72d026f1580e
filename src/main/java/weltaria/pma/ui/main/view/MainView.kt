/*
 * Builds the main screen as a stack that layers a solid title-background colour with a column,
 * which holds the current page above a bottom bar. The page is picked by the runtime subtype of
 * the state that getState returns. Each page gets its own getState lambda that casts the outer
 * state to that subtype and reads the nested page state, so the page reads the current value on
 * each call. The plugins list is used three ways: filtered to home-button plugins for the Home
 * page, searched by id for a Plugin page, and passed whole to BottomBar along with the same
 * getState and env.
 */
package weltaria.pma.ui.main.view

import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.container.group.stack.StackView
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.value.cached.Cached
import weltaria.pma.features.PmaFeatures
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.plugins.HomeButtonPlugin
import weltaria.pma.plugins.MainPagePlugin
import weltaria.pma.plugins.PmaGuiPlugin
import weltaria.pma.ui.cameras.view.CamerasView
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.community.view.CommunityView
import weltaria.pma.ui.home.view.HomeView
import weltaria.pma.ui.main.v.MainVEnv
import weltaria.pma.ui.main.v.MainVState
import weltaria.pma.ui.profile.view.ProfileView
import weltaria.pma.ui.requests.view.RequestsScreen
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.surveys.SurveysViewController

/**
 * getState is a function rather than a value, so the pages and the bottom bar can read the state
 * again after it changes.
 */
fun WindowScope.MainView(
    getState: () -> MainVState,
    env: MainVEnv,
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    features: PmaFeatures,
    plugins: List<PmaGuiPlugin>,
    onClickPluginButton: (id: String) -> Unit,
    profileApi: ProfileApi,
    surveysApi: SurveysApi,
    getVotingsApi: () -> VotingsApi,
    goToAuth: () -> Unit,
    goToSurveys: () -> Unit,
    goToSurvey: (surveyId: Long) -> Unit,
    goToVotings: () -> Unit,
    goToVoting: (votingId: Long) -> Unit,
    onSurveysViewControllerCreated: (SurveysViewController) -> Unit,
): StackView {
    // The Solid fills the stack with res.clr.titleBackground as one child, and the page column is
    // the other child.
    return Stack(
        children = List(
            Solid(res.clr.titleBackground),
            Column(
                children = List(
                    // The page is rebuilt only when the class of the state changes
                    Switch(
                        Cached(getKey = { getState()::class }) {
                            // This calls getState again each time the page is built, so the branch
                            // follows the current state. A subtype not listed below reaches the
                            // else branch, which throws NotImplementedError with the state in its
                            // message.
                            when (getState()) {
                                is MainVState.Home -> {
                                    // A new list is built on each Home rebuild, so it reflects the
                                    // plugins list as it is at that moment.
                                    val homeButtonPlugins = DefaultEditableList<HomeButtonPlugin>()
                                    // The ic List is indexed by Long from 0 until length. For
                                    // example, plugins [A (home button), B (main page), C (home
                                    // button)] yield [A, C], and their order is kept.
                                    for (index in 0L until plugins.length) {
                                        val plugin = plugins.get(index)
                                        if (plugin is HomeButtonPlugin) homeButtonPlugins.add(plugin)
                                    }
                                    // HomeView gets only the filtered plugins, while
                                    // onClickPluginButton is passed on unchanged and receives a
                                    // plugin id.
                                    HomeView(
                                        res, features, thirdPartyViews,
                                        getState = { (getState() as MainVState.Home).homeVState },
                                        callback = env.homeVCallback,
                                        plugins = homeButtonPlugins,
                                        onClickPluginButton, profileApi, surveysApi, getVotingsApi,
                                        goToAuth, goToSurveys, goToSurvey, goToVotings, goToVoting,
                                    )
                                }
                                is MainVState.Requests -> {
                                    RequestsScreen(
                                        res, thirdPartyViews,
                                        getState = { (getState() as MainVState.Requests).requestsVState },
                                        callback = env.requestsVCallback,
                                    )
                                }
                                is MainVState.Community -> {
                                    CommunityView(
                                        res, profileApi, surveysApi, goToAuth, goToSurvey, thirdPartyViews,
                                        getState = { (getState() as MainVState.Community).communityVState },
                                        callback = env.communityAppearanceEnv,
                                        onSurveysViewControllerCreated,
                                    )
                                }
                                is MainVState.Cameras -> {
                                    CamerasView(
                                        res, thirdPartyViews,
                                        getState = { (getState() as MainVState.Cameras).camerasVState },
                                        callback = env.camerasAppearanceEnv
                                    )
                                }
                                is MainVState.Plugin -> {
                                    // The nested Switch is keyed on pluginId because moving from
                                    // Plugin("a") to Plugin("b") keeps the same state class. In
                                    // that case the outer key stays the same, but this key
                                    // changes, so the plugin page is replaced.
                                    Switch(
                                        Cached(getKey = { (getState() as MainVState.Plugin).pluginId }) { pluginId ->
                                            val plugin = run {
                                                // This is a linear search that returns the first
                                                // plugin whose id matches, so with duplicate ids the
                                                // earlier one wins.
                                                for (index in 0L until plugins.length) {
                                                    val item = plugins.get(index)
                                                    if (item.id == pluginId) return@run item
                                                }
                                                // This is reached only when no plugin has the
                                                // requested id, and the exception carries no
                                                // message.
                                                throw RuntimeException()
                                            }
                                            // The matched plugin must be a MainPagePlugin,
                                            // otherwise the cast throws. initViewController is
                                            // called each time this inner block rebuilds, so every
                                            // plugin page gets a new controller.
                                            Controller((plugin as MainPagePlugin).initViewController())
                                        }
                                    )
                                }
                                is MainVState.Profile -> {
                                    // The Profile page gets its state from the profileVState field
                                    // and its callback from env.profileVEnv, the same pattern as
                                    // the other pages.
                                    ProfileView(
                                        res, thirdPartyViews,
                                        getState = { (getState() as MainVState.Profile).profileVState },
                                        callback = env.profileVEnv,
                                    )
                                }
                                else -> throw NotImplementedError("main state: ${getState()}")
                            }
                        }
                    ),
                    BottomBar(res, getState, env, plugins)
                )
            )
        )
    )
}
