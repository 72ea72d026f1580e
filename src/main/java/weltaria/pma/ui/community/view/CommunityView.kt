/*
 * Builds the community screen: a top bar with the community title, a tab strip under the title,
 * and a content area that shows announcements, surveys, articles or votings depending on the
 * current CommunityVState. The state is never passed as a value; every part reads it through
 * getState, so each read sees the latest state. User actions go out through the callback and its
 * per-section environments. The surveys section builds a SurveysViewController, hands it to
 * onSurveysViewControllerCreated, and only then wraps it in a view.
 */
package weltaria.pma.ui.community.view

import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.value.cached.Cached
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.ui.announcements.view.AnnouncementsView
import weltaria.pma.ui.articles.v.view.ArticlesView
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.community.v.CommunityVCallback
import weltaria.pma.ui.community.v.CommunityVState
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.surveys.SurveysViewController
import weltaria.pma.ui.votings.view.VotingsScreen

fun WindowScope.CommunityView(
    res: PmaGuiResources,
    profileApi: ProfileApi,
    surveysApi: SurveysApi,
    goToAuth: () -> Unit,
    goToSurvey: (id: Long) -> Unit,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> CommunityVState,
    callback: CommunityVCallback,
    onSurveysViewControllerCreated: (SurveysViewController) -> Unit
) : View = ScreenWithTopBar(
    res = res,
    titleText = res.str.community,
    titleTextSize = 32F,
    initContent = {
        Switch(
            // The child view is rebuilt only when the class of the state changes
            Cached({ getState()::class }) {
                // The branch is picked by the state's subclass and runs again only when that class
                // changes. For example, going from Articles to Surveys builds new surveys content,
                // while a change inside articlesVState keeps the same ArticlesView, which reads
                // the new value through its own getter.
                when (getState()) {
                    is CommunityVState.Announcements -> {
                        // Each child getter casts the shared state to its own subclass. The cast
                        // holds while the state stays that class; a read after the class changed
                        // would throw ClassCastException.
                        AnnouncementsView(
                            res = res,
                            thirdPartyViews = thirdPartyViews,
                            getState = { (getState() as CommunityVState.Announcements).announcementsVState },
                            env = callback.announcementsVEnv
                        )
                    }
                    is CommunityVState.Surveys -> {
                        // Each entry into the Surveys state builds a fresh controller, so a later
                        // entry replaces the instance created before.
                        val controller = SurveysViewController(
                            res = res,
                            thirdPartyViews = thirdPartyViews,
                            windowScope = this@CommunityView,
                            profileApi = profileApi,
                            surveysApi = surveysApi,
                            goToAuth = goToAuth,
                            goToSurvey = goToSurvey
                        )
                        // The receiver gets the controller before it is wrapped and shown.
                        onSurveysViewControllerCreated(controller)
                        Controller(controller)
                    }
                    is CommunityVState.Articles -> {
                        ArticlesView(
                            getState = { (getState() as CommunityVState.Articles).articlesVState },
                            res = res,
                            thirdPartyViews = thirdPartyViews,
                            env = callback.articlesVEnv
                        )
                    }
                    is CommunityVState.Votings -> {
                        VotingsScreen(
                            res = res,
                            thirdPartyViews = thirdPartyViews,
                            getState = { (getState() as CommunityVState.Votings).votingsVState },
                            callback = callback.votingsVCallback
                        )
                    }
                }
            }
        )
    },
    initTitleBottomContent = {
        Column(
            width = Float.POSITIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            weight = 1F,
            horizontalAlign = center,
            verticalAlign = center,
            opacity = 1F,
            children = List(
                Space(height = res.dim.padding),
                Tabs(res, getState, callback),
            )
        )
    }
)
