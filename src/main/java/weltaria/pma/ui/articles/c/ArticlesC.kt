/*
 * Controls an articles screen, loading the profile and then the articles page by page. Setting a
 * state cancels any pending work, shows loading and fetches the profile in a background task; that
 * result starts chained portion requests for the profile's selected address. Each portion is
 * appended to the held list and pushed to the view. Callbacks run on the UI thread only while
 * their task's scope is open, so results that arrive after reset or close are dropped. Likes are
 * toggled in the list before the request and rolled back if it fails.
 */
package weltaria.pma.ui.articles.c

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.plus
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.model.articles.Article
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.articles.c.impl.applyArticlesState
import weltaria.pma.ui.articles.v.ArticlesV
import weltaria.pma.ui.articles.v.ArticlesVEnv
import weltaria.pma.ui.articles.v.ArticlesVState

class ArticlesC : BaseSetStateControllerWithEnv<ArticlesV, ArticlesCState, ArticlesCEnv>(), ArticlesVEnv {

	/**
	 * Stays null until the first portion arrives; the error handlers use null to tell a failed
	 * first load, which gets an error screen, from a failed later portion, which gets a toast.
	 */
	internal var articles: List<Article>? = null

	private var getArticlesPortionTask: Task? = null

	private var getProfileTask: Task? = null

	/**
	 * Portion requested next; null asks for the first portion, and a null nextPortionId in a
	 * response ends the chain.
	 */
	private var portionId: Long? = null

	private var profile: Profile? = null

	/**
	 * Cancelling closes each task's scope, so callbacks still in flight see it closed and do
	 * nothing; the cleared fields make the next load start from the first portion.
	 */
	private fun reset() {
		getProfileTask?.cancel()
		getProfileTask = null
		getArticlesPortionTask?.cancel()
		getArticlesPortionTask = null
		profile = null
		portionId = null
		articles = null
	}

	override fun onSetState(state: ArticlesCState) {
        reset()
        subject.setState(ArticlesVState.Loading, Unit)
        loadProfile()
    }

	// Starts a background thread bound to a fresh task scope; cancelling the task stops the thread and closes the scope
	private fun doInBackgroundAsTask(toDoInBackground: (TaskScope) -> Unit): Task {
		val taskScope = CloseableTaskScope()
		val thread = object : Thread() {
			override fun toDoInBackground() {
				toDoInBackground(taskScope)
			}
		}
		try {
			thread.startBlockingOrThrowNotNeeded()
		} catch (e: NotNeededException) {
			throw RuntimeException("Service is already started")
		}
		return object : Task {
			override fun cancel() {
				try {
					thread.stopNonBlockingOrThrowNotNeeded()
				} catch (e: NotNeededException) {}
				taskScope.close()
			}
		}
	}

	// Posts the action to the UI thread as a task of the scope; the action runs only if the scope is still open
	private fun TaskScope.doInUiThreadIfOpen(action: () -> Unit) {
		if (!isOpen) return
		// The posted action waits until notifyTaskStarted has run on the calling thread, so the
		// scope never sees a task finish before it starts, and task is assigned before the action
		// reads it.
		val isNotified = AtomicBoolean(false)
		lateinit var task: Cancelable
		task = doInUiThread(object : Action {
			override fun run() {
				while (!isNotified.get()) {
					sleep(64L)
				}
				notifyTaskFinished(task)
				if (isOpen) {
					action()
				}
			}
		})
		notifyTaskStarted(task)
		isNotified.set(true)
	}

	private fun logUncaught(throwable: Throwable) {
		val logger = globalLogger
		val level: LogLevel = LogLevel.Warning
		if (logger.isLogLevelEnabled(level)) {
			val message = throwable.message
			// For message "boom" the text is a newline, "boom", a newline, then the stack trace; a
			// null message leaves only the leading newline before the trace.
			val text = "\n" + (if (message == null) "" else message + "\n") + throwable.stackTraceToString()
			// The logger's mutex is held only around the write and is released even if the write
			// throws.
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, "Uncaught", text)
			} finally {
				mutex.release()
			}
		}
	}

	private fun loadProfile() {
		// Both values are read here on the calling thread and captured for the background lambda.
		val profileApi = environment.profileApi
		val environment = environment
		getProfileTask = doInBackgroundAsTask { taskScope ->
			try {
				val profile = profileApi.getProfile()
				taskScope.doInUiThreadIfOpen {
					// Each callback first clears its own task reference, because that task has
					// already finished.
					getProfileTask = null
					this.profile = profile
					loadNextPortion()
				}
			} catch (ex: NotAuthorizedException) {
				taskScope.doInUiThreadIfOpen {
					getProfileTask = null
					environment.logoutAndGoToAuth()
				}
			} catch (ex: IoException) {
				taskScope.doInUiThreadIfOpen {
					getProfileTask = null
					subject.setState(ArticlesVState.ConnectionError, Unit)
				}
			} catch (ex: Exception) {
				logUncaught(ex)
				taskScope.doInUiThreadIfOpen {
					getProfileTask = null
					subject.setState(ArticlesVState.ServerError, Unit)
				}
			}
		}
	}

	private fun loadNextPortion() {
		val articlesApi = environment.articlesApi
		val portionId = portionId
		// Requires a loaded profile; this is only reached from the profile callback or from a
		// previous portion's callback, after profile is set.
		val profile = profile!!
		getArticlesPortionTask = doInBackgroundAsTask { taskScope ->
			try {
				val portion = articlesApi.getArticlesPortion(profile.getSelectedAddress().id, portionId)
				taskScope.doInUiThreadIfOpen {
					getArticlesPortionTask = null
					// Starting from null, a portion of 20 gives 20 articles and the next portion
					// of 20 gives 40; the view is refreshed before the next request, so it shows
					// the partial list.
					articles = (articles ?: List()) + portion.articles
					applyArticlesState()
					this.portionId = portion.nextPortionId
					// Each request starts only after the previous portion has been applied, so
					// portions arrive in order.
					if (this.portionId != null) {
						loadNextPortion()
					}
				}
			} catch (ex: NotAuthorizedException) {
				taskScope.doInUiThreadIfOpen {
					getArticlesPortionTask = null
					environment.logoutAndGoToAuth()
				}
			} catch (ex: IoException) {
				taskScope.doInUiThreadIfOpen {
					getArticlesPortionTask = null
					if (articles == null) {
						subject.setState(ArticlesVState.ConnectionError, Unit)
					} else {
						subject.showConnectionErrorToast()
					}
				}
			} catch (ex: Exception) {
				logUncaught(ex)
				taskScope.doInUiThreadIfOpen {
					getArticlesPortionTask = null
					if (articles == null) {
						subject.setState(ArticlesVState.ServerError, Unit)
					} else {
						subject.showServerErrorToast()
					}
				}
			}
		}
	}

	override fun notifyClickTryAgain() {
        // Retrying reruns the whole load from scratch, including the profile.
        onSetState(ArticlesCState)
    }

	/**
	 * Linear scan that returns the first article with the id and throws when none matches.
	 */
	private fun findArticle(articles: List<Article>, articleId: Long): Article {
		val length = articles.length
		var index = 0L
		while (index < length) {
			val article = articles.get(index)
			if (article.id == articleId) return article
			index++
		}
		throw RuntimeException()
	}

	/**
	 * Builds a new list of the same length and order, putting newArticle in place of every element
	 * with the id.
	 */
	private fun replaceArticle(articles: List<Article>, articleId: Long, newArticle: Article): List<Article> {
		val newArticles: EditableList<Article> = DefaultEditableList()
		val length = articles.length
		var index = 0L
		while (index < length) {
			val article = articles.get(index)
			if (article.id == articleId) {
				newArticles.add(newArticle)
			} else {
				newArticles.add(article)
			}
			index++
		}
		return newArticles
	}

    override fun notifyClickArticle(articleId: Long) {
		// Does nothing while the profile is not yet loaded.
		val addressId = (profile ?: return).getSelectedAddress().id
		// Requires the articles list to be held.
		val article = findArticle(articles!!, articleId)
		environment.goToArticle(addressId, article)
    }

	override fun notifyClickArticleLike(articleId: Long) {
		val articles = articles ?: return
		val article = findArticle(articles, articleId)
		val articlesApi = environment.articlesApi
		val environment = environment
		val subject = subject
		// The list is updated at once, before the request. The request gets the article as it was
		// before the toggle. A failed request rolls the change back while the list is still held.
		val revertLike = {
			this.articles?.let {
				this.articles = replaceArticle(it, articleId, article)
				applyArticlesState()
			}
		}
		// An unliked article with 5 likes becomes liked with 6; a liked one with 5 becomes unliked
		// with 4.
		this.articles =
			if (article.isLiked) {
				val newArticle = article.copy(
					likesCount = article.likesCount - 1,
					isLiked = false
				)
				replaceArticle(articles, articleId, newArticle)
			} else {
				val newArticle = article.copy(
					likesCount = article.likesCount + 1,
					isLiked = true
				)
				replaceArticle(articles, articleId, newArticle)
			}
		applyArticlesState()
		// This request runs on a plain thread with no task, so reset and close do not stop it;
		// revertLike skips the rollback when no list is held.
		val thread = object : Thread() {
			override fun toDoInBackground() {
				try {
					articlesApi.likeOrUnlike(article)
				} catch (ex: NotAuthorizedException) {
					doInUiThread(object : Action {
						override fun run() { environment.logoutAndGoToAuth() }
					})
				} catch (ex: IoException) {
					doInUiThread(object : Action {
						override fun run() { revertLike(); subject.showConnectionErrorToast() }
					})
				} catch (ex: Exception) {
					logUncaught(ex)
					doInUiThread(object : Action {
						override fun run() { revertLike(); subject.showServerErrorToast() }
					})
				}
			}
		}
		try {
			thread.startBlockingOrThrowNotNeeded()
		} catch (e: NotNeededException) {
			throw RuntimeException("Service is already started")
		}
	}

	override fun notifyClickArticleComments(articleId: Long) {
		// Requires a loaded profile.
		environment.goToArticleComments(profile!!.getSelectedAddress().id, articleId)
	}

    /**
     * Closing cancels both tasks, so their results are never applied.
     */
    override fun onClose() {
        reset()
    }

}
