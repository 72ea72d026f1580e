/*
 * Coordinates the community screen, where each CommunityCState picks one section. onSetState opens
 * that section's child controller (announcements, articles or votings) and closes the others; for
 * surveys it pushes a view state directly. Children never touch CommunityV themselves: each gets
 * an adapter view that wraps the child's state into the matching CommunityVState variant together
 * with toShowVotings. The adapter drops updates once the controller has moved to another section.
 * The profile load starts in onOpen, and onClose cancels it and closes all three children.
 */
package weltaria.pma.ui.community.c

import ic.design.control.BaseSetStateControllerWithEnv
import ic.ifaces.cancelable.Cancelable
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.announcements.c.AnnouncementsC
import weltaria.pma.ui.announcements.c.AnnouncementsCEnv
import weltaria.pma.ui.announcements.c.AnnouncementsCState
import weltaria.pma.ui.announcements.v.AnnouncementsV
import weltaria.pma.ui.announcements.v.AnnouncementsVState
import weltaria.pma.ui.articles.c.ArticlesC
import weltaria.pma.ui.articles.c.ArticlesCState
import weltaria.pma.ui.articles.c.ArticlesPresentationEnv
import weltaria.pma.ui.articles.v.ArticlesV
import weltaria.pma.ui.articles.v.ArticlesVState
import weltaria.pma.ui.community.c.impl.loadProfile
import weltaria.pma.ui.community.v.CommunityV
import weltaria.pma.ui.community.v.CommunityVCallback
import weltaria.pma.ui.community.v.CommunityVState
import weltaria.pma.ui.votings.c.VotingsC
import weltaria.pma.ui.votings.v.VotingsV
import weltaria.pma.ui.votings.v.VotingsVState

class CommunityC : BaseSetStateControllerWithEnv<
        CommunityV,
        CommunityCState,
        CommunityCEnv
        >(), CommunityVCallback {

    // Pending profile load, if any; onClose cancels it and resets it to null.
    var loadProfileTask: Cancelable? = null

    // Copied into every CommunityVState built here, so a change only shows with the next view
    // state pushed.
    var toShowVotings = false

    override fun onOpen() {
        loadProfile()
    }

    override fun onSetState(state: CommunityCState) {
        when (state) {
            is CommunityCState.Announcements -> {
                announcementsC.open(AnnouncementsCEnv(environment), announcementsV)
                announcementsC.setState(AnnouncementsCState)
                articlesC.closeIfNeeded()
                votingsC.closeIfNeeded()
            }
            is CommunityCState.Articles -> {
                announcementsC.closeIfNeeded()
                articlesC.open(ArticlesPresentationEnv(environment), articlesV)
                articlesC.setState(ArticlesCState)
                votingsC.closeIfNeeded()
            }
            is CommunityCState.Surveys -> {
                announcementsC.closeIfNeeded()
                articlesC.closeIfNeeded()
                votingsC.closeIfNeeded()
                // Surveys has no child controller, so the view state is set here directly.
                subject.setState(CommunityVState.Surveys(toShowVotings))
            }
            is CommunityCState.Votings -> {
                announcementsC.closeIfNeeded()
                articlesC.closeIfNeeded()
                // VotingsC is opened without an env argument because its dependencies come from
                // the overrides in votingsCVal, and no initial state is set here.
                votingsC.open(votingsV)
            }
        }
    }

    override fun notifyClickAnnouncements() {
        setState(CommunityCState.Announcements)
    }

    override fun notifyClickArticles() {
        setState(CommunityCState.Articles)
    }

    override fun notifyClickSurveys() {
        setState(CommunityCState.Surveys)
    }

    override fun notifyClickVotings() {
        setState(CommunityCState.Votings)
    }

    override fun onClose() {
        loadProfileTask?.cancel()
        loadProfileTask = null
        announcementsC.closeIfNeeded()
        articlesC.closeIfNeeded()
        votingsC.closeIfNeeded()
    }

    override val announcementsVEnv : AnnouncementsC get() = announcementsC
    // Adapter given to AnnouncementsC as its view. Its state getter casts, so reading it assumes
    // CommunityV currently holds the Announcements variant.
    private val announcementsV = object : AnnouncementsV {

        override val state: AnnouncementsVState
            get() = (subject.state as CommunityVState.Announcements).announcementsVState
        override fun setState(value: AnnouncementsVState) {
                // Dropped unless this controller is still on Announcements, so an update from the
                // child after a section switch cannot overwrite another section's view state.
                if (this@CommunityC.state is CommunityCState.Announcements)
                    subject.setState(CommunityVState.Announcements(toShowVotings, value))
            }

        override fun showConnectionErrorToast() {
            subject.showConnectionErrorToast()
        }

        override fun showServerErrorToast() {
            subject.showServerErrorToast()
        }

    }
    private val announcementsC = AnnouncementsC()

    override val articlesVEnv : ArticlesC get() = articlesC
    // The same adapter pattern as announcementsV, for the Articles variant.
    private val articlesV = object : ArticlesV {

        override val state: ArticlesVState
            get() = (subject.state as CommunityVState.Articles).articlesVState
        override fun setState(value: ArticlesVState) {
                if (this@CommunityC.state is CommunityCState.Articles)
                    subject.setState(CommunityVState.Articles(toShowVotings, value))
            }

        override fun showConnectionErrorToast() {
            subject.showConnectionErrorToast()
        }

        override fun showServerErrorToast() {
            subject.showServerErrorToast()
        }

    }
    private val articlesC = ArticlesC()

    override val votingsVCallback : VotingsC get() = votingsC
    private val votingsV = object : VotingsV {

        // Unlike the other adapters, this is a settable property, and its setter applies the same
        // section check.
        override var state: VotingsVState
            get() = (subject.state as CommunityVState.Votings).votingsVState
            set(value) {
                if (this@CommunityC.state is CommunityCState.Votings)
                    subject.setState(CommunityVState.Votings(toShowVotings, value))
            }

    }
    // Created on first access, then reused
    private val votingsCVal: Val<VotingsC> = object : CachedVal<VotingsC>() {
        override fun initValue(): VotingsC {
            // Resources are read once and captured when the controller is created, while
            // votingsApi and the navigation calls go to environment on every use.
            val pmaResources = environment.pmaResources
            val c = this@CommunityC
            return object : VotingsC() {

                override val resources get() = pmaResources

                override val votingsApi: VotingsApi
                    get() = c.environment.votingsApi

                override fun goToAuth() {
                    c.environment.goToAuth()
                }

                override fun goToVoting(voting: Voting) {
                    c.environment.goToVoting(voting)
                }

            }
        }
    }
    // Each access goes through the cached value, so the first use, even from closeIfNeeded in
    // onClose, creates the controller.
    private val votingsC: VotingsC get() = votingsCVal()

}
