/*
 * Drives the article screen: each new ArticleCState becomes an ArticleVState for the view, and
 * view clicks arrive through the callback methods. A like click flips the like flag and count at
 * once, then a background Thread sends the request. On an authorization failure the environment
 * goes to authorization. On an I/O or other failure the pre-click state is restored, if the
 * controller is still open, and an error toast is shown. Navigation goes through ArticleCEnv,
 * which also supplies the API.
 */
package weltaria.pma.ui.articles.article.c

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.control.BaseSetStateControllerWithEnv
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.service.Service
import ic.struct.list.List
import ic.util.locale.Locale
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.text.time.formatTime
import weltaria.pma.ui.articles.article.impl.buildHtmlPage
import weltaria.pma.ui.articles.article.v.ArticleV
import weltaria.pma.ui.articles.article.v.ArticleVCallback
import weltaria.pma.ui.articles.article.v.ArticleVState
import weltaria.pma.ui.common.v.ImageVState

class ArticleC: BaseSetStateControllerWithEnv<ArticleV, ArticleCState, ArticleCEnv>(), ArticleVCallback {

    /**
     * Runs for each new state; the date uses the pattern dd MMMM yyyy, HH:mm in the uk-UA locale,
     * and the counts are shown as plain decimal strings.
     */
    override fun onSetState(state: ArticleCState) {
        // A null imageUrl gives an empty image list; otherwise the list holds one image loaded by
        // URL.
        subject.setState(
            ArticleVState(
                titleText = state.article.title,
                dateText = formatTime(
                    state.article.date,
                    "dd MMMM yyyy, HH:mm",
                    Locale("uk", "UA"),
                    false
                ),
                images = state.article.imageUrl?.let { List(ImageVState.ByUrl(it)) } ?: List(),
                bodyHtml = buildHtmlPage(state.article.bodyHtmlContent),
                likesCountText = "${state.article.likesCount}",
                isLiked = state.article.isLiked,
                commentsCountText = "${state.article.commentsCount}"
            ),
            Unit
        )
    }

    override fun notifyClickLike() {
        // These are copied into locals before setState, so the background code keeps the pre-click
        // state and article for the rollback and the request.
        val state = state
        val article = state.article
        val articlesApi = environment.articlesApi
        val environment = environment
        val subject = subject
        // Toggle the like locally before the request completes
        setState(
            state.copy(
                article = if (article.isLiked) {
                    // Example: a liked article with 5 likes becomes not liked with 4; the other
                    // branch turns 5 unliked into 6 liked.
                    article.copy(likesCount = article.likesCount - 1, isLiked = false)
                } else {
                    article.copy(likesCount = article.likesCount + 1, isLiked = true)
                }
            ),
            Unit
        )
        val service: Service = object : Thread() {
            override fun toDoInBackground() {
                try {
                    // The request is sent with the article as it was before the toggle.
                    articlesApi.likeOrUnlike(article)
                } catch (ignored: NotAuthorizedException) {
                    doInUiThread {
                        environment.closeAllAndGoToAuthorization()
                    }
                } catch (ignored: IoException) {
                    doInUiThread {
                        // The rollback happens only while the controller is still open, but the
                        // toast goes to the captured view either way.
                        if (this@ArticleC.isOpen) this@ArticleC.setState(state, Unit)
                        subject.showConnectionErrorToast()
                    }
                } catch (anyException: Exception) {
                    val logger = globalLogger
                    val level: LogLevel = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        val message = anyException.message
                        val text = "\n" + (if (message == null) "" else message + "\n") +
                            anyException.stackTraceToString()
                        // The log entry is written while holding the logger's mutex, which finally
                        // releases even if writing throws.
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                    doInUiThread {
                        if (this@ArticleC.isOpen) this@ArticleC.setState(state, Unit)
                        subject.showServerErrorToast()
                    }
                }
            }
        }
        try {
            // Starts the thread; a NotNeededException is rethrown as a RuntimeException.
            service.startBlockingOrThrowNotNeeded()
        } catch (_: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
    }

    override fun notifyClickBack() {
        environment.goBack()
    }

    override fun notifyClickComments() {
        // Both ids come from the current state.
        environment.goToArticleComments(
            addressId = state.addressId,
            articleId = state.article.id
        )
    }

}
