/*
 * Toggles an article's like optimistically. The flipped article goes to the UI at once, then a
 * background thread calls the API. On failure, the original article is restored on the UI thread,
 * followed by a redirect to authorization, a connection toast or a server toast. Unexpected
 * exceptions are logged at Warning level first.
 */
package weltaria.pma.ui.common.articles.present.like

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.service.Service
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.model.articles.Article

fun likeOrUnlikeArticle(
	article: Article,
	articlesApi: ArticlesApi,
	updateArticle: (Article) -> Unit,
	closeAllAndGoToAuthorization: () -> Unit,
	showConnectionErrorToast: () -> Unit,
	showServerErrorToast: () -> Unit
) {
	// The UI flips before the request is made; each failure branch reverts it.
	if (article.isLiked) {
		updateArticle(
			article.copy(
				likesCount = article.likesCount.dec(),
				isLiked = false
			)
		)
	} else {
		updateArticle(
			article.copy(
				likesCount = article.likesCount.inc(),
				isLiked = true
			)
		)
	}
	val service: Service = object : Thread() {
		override fun toDoInBackground() {
			try {
				// The API receives the original, pre-toggle article.
				articlesApi.likeOrUnlike(article = article)
			} catch (ignored: NotAuthorizedException) {
				doInUiThread {
					// article still holds the pre-toggle values, so passing it undoes the
					// optimistic update.
					updateArticle(article)
					closeAllAndGoToAuthorization()
				}
			} catch (ignored: IoException) {
				doInUiThread {
					updateArticle(article)
					showConnectionErrorToast()
				}
			} catch (e: Exception) {
				val logger = globalLogger
				val level: LogLevel = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					// Message on a new line, followed by the stack trace
					val message = e.message
					val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
					// The global logger is cast to Mutable, and its mutex is held only around
					// implementLog.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", text)
					} finally {
						mutex.release()
					}
				}
				doInUiThread {
					updateArticle(article)
					showServerErrorToast()
				}
			}
		}
	}
	try {
		service.startBlockingOrThrowNotNeeded()
	} catch (ignored: NotNeededException) {
		// A second start is turned into an unchecked error.
		throw RuntimeException("Service is already started")
	}
}
