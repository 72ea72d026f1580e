/*
 * Runs the home screen: HomeC keeps the loaded profile, announcement, article, survey and bills,
 * plus one failure state and one running task handle per loaded section. Each new state, and each
 * retry, starts over by calling loadProfile. View clicks mostly pass straight to the environment's
 * navigation. Liking an article updates the screen first, sends the request on a background
 * thread, and puts the old article back if the request fails. onClose cancels every task and
 * clears all cached data.
 */
package weltaria.pma.ui.home.c

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.model.announcements.Announcement
import weltaria.pma.model.articles.Article
import weltaria.pma.model.bills.Bill
import weltaria.pma.model.profile.Profile
import weltaria.pma.model.surveys.Survey
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.home.c.impl.applyVState
import weltaria.pma.ui.home.c.impl.cancelAllTasks
import weltaria.pma.ui.home.c.impl.loadProfile
import weltaria.pma.ui.home.c.impl.onClickBill
import weltaria.pma.ui.home.v.HomeV
import weltaria.pma.ui.home.v.HomeVCallback

class HomeC : BaseSetStateControllerWithEnv<HomeV, HomeCState, HomeCEnv>(), HomeVCallback {

    /**
     * These start as null and onClose sets them back to null; they are internal so the impl
     * helpers can read and write them.
     */
    internal var profile: Profile? = null
    internal var announcement: Announcement? = null
    internal var article: Article? = null
    internal var survey: Survey? = null
    internal var bills: List<Bill>? = null

    internal var profileFailure: FailureVState? = null
    internal var announcementFailure: FailureVState? = null
    internal var articleFailure: FailureVState? = null
    internal var billsFailure: FailureVState? = null

    /**
     * Handles for loads in progress, which cancelAllTasks stops together when the controller
     * closes.
     */
    internal var loadProfileTask: Task? = null
    internal var loadAnnouncementTask: Task? = null
    internal var loadArticlesTask: Task? = null
    internal var loadBillsTask: Task? = null


    /**
     * The state object carries no data, so setting any state just reloads, starting from the
     * profile.
     */
    override fun onSetState(state: HomeCState) {
        loadProfile()
    }



    override fun notifyClickSelectAddress() {
        // Needs a loaded profile, because `!!` throws if this is clicked before the profile is
        // set.
        environment.goToSelectAddress(profile = profile!!)
    }

    override fun notifyClickTryAgain() {
        // Retry runs the same path as a new state, which reloads everything through loadProfile.
        onSetState(state)
    }

    override fun notifyClickProfile() {
        environment.goToProfile()
    }

    override fun notifyClickCameras() {
        environment.goToCameras()
    }

    override fun notifyClickContacts() {
        environment.goToContacts()
    }

    override fun notifyClickWaterDelivery() {
        environment.goToWaterDelivery()
    }

    override fun notifyClickEmergencyRequest() {
        environment.goToEmergencyRequest()
    }

    override fun notifyClickArticle() {
        // Both profile and article must be loaded; the address id comes from the profile's
        // selected address.
        environment.goToArticle(
            addressId = profile!!.getSelectedAddress().id,
            article = article!!
        )
    }

    override fun notifyClickArticleLike() {
        // Does nothing when no article is shown.
        val article = article ?: return
        with(environment) {
            // These are read once on the UI thread, and the background thread then uses the same
            // references.
            val articlesApi = articlesApi
            val subject = subject
            // The like state is shown at once, before the request completes
            this@HomeC.article = article.copy(
                isLiked = !article.isLiked,
                likesCount = if (article.isLiked) {
                    // For example, a liked article with 10 likes becomes unliked with 9, and an
                    // unliked one with 10 becomes liked with 11.
                    article.likesCount - 1
                } else {
                    article.likesCount + 1
                }
            )
            this@HomeC.applyVState()
            // A failed request puts the article back, unless home has since dropped or replaced it
            val revertLike = {
                if (this@HomeC.article?.id == article.id) {
                    this@HomeC.article = article
                    this@HomeC.applyVState()
                }
            }
            try {
                object : Thread() {
                    override fun toDoInBackground() {
                        try {
                            // The request gets the article as it was before the toggle.
                            articlesApi.likeOrUnlike(article)
                        } catch (e: NotAuthorizedException) {
                            // An auth failure goes to the auth screen and keeps the toggled like
                            // state.
                            doInUiThread { goToAuth() }
                        } catch (e: IoException) {
                            doInUiThread { revertLike(); subject.showConnectionErrorToast() }
                        } catch (e: Exception) {
                            // Any other failure is logged at Warning under the tag "Uncaught",
                            // while holding the global logger's mutex; the cast throws if the
                            // logger is not Mutable.
                            val level: LogLevel = LogLevel.Warning
                            if (globalLogger.isLogLevelEnabled(level)) {
                                val message = e.message
                                // For example, message "x" gives "\nx\n" and then the stack trace,
                                // and a null message gives "\n" and then the stack trace.
                                val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                                val mutex = (globalLogger as Mutable).mutex
                                mutex.seize()
                                try {
                                    globalLogger.implementLog(level, "Uncaught", text)
                                } finally {
                                    // Releasing in finally frees the mutex even when implementLog
                                    // throws.
                                    mutex.release()
                                }
                            }
                            doInUiThread { revertLike(); subject.showServerErrorToast() }
                        }
                    }
                }
                    .startBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {
                // Turns NotNeededException into an unchecked RuntimeException.
                throw RuntimeException("Service is already started")
            }
        }
    }

    override fun notifyClickArticleComments() {
        // Like opening the article, this needs both profile and article to be loaded.
        environment.goToArticleComments(
            addressId = profile!!.getSelectedAddress().id,
            articleId = article!!.id
        )
    }

    override fun notifyClickAllAnnouncements() {
        environment.goToAnnouncements()
    }

    override fun notifyClickAllArticles() {
        environment.goToArticles()
    }

    override fun notifyClickAllBills() {
        environment.goToBills(profile = profile!!)
    }

    override fun notifyClickBill(billId: String) {
        onClickBill(billId = billId)
    }

    override fun notifyNotAuthorized() {
        environment.goToAuth()
    }



    override fun onClose() {
        // Tasks are cancelled first, and then every data and failure field is cleared, so the
        // closed controller keeps nothing from its last load.
        cancelAllTasks()

        profile = null
        announcement = null
        article = null
        survey = null
        bills = null

        profileFailure = null
        announcementFailure = null
        articleFailure = null
        billsFailure = null
    }

}
