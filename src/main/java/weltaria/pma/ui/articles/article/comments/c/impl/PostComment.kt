/*
 * Posts a comment optimistically. A placeholder comment with a temporary id goes to the top of
 * newComments and is shown at once, while a background thread calls the articles API. UI-thread
 * callbacks then either give the placeholder the server id, or remove it and show an error toast,
 * or log out when authorization fails. postCommentTask stops the thread and closes its scope, so a
 * cancelled post's callbacks are skipped. A second thread scrolls the list to the top after a
 * delay, as a task of the controller's own scope.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import ic.base.throwables.IndexOutOfBoundsException
import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.array.ext.set
import ic.util.time.duration.Duration
import java.util.concurrent.atomic.AtomicBoolean

import weltaria.pma.model.articles.ArticleComment
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsCState
import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVState

// Runs the action in the UI thread as a task of this scope; the action is skipped once the scope is closed
private inline fun TaskScope.doInUiThreadIfOpen(crossinline action: () -> Unit) {
    if (!isOpen) return
    // The UI block spins until notifyTaskStarted has run and uiTask is assigned, so
    // notifyTaskFinished never comes before notifyTaskStarted for the same task.
    val isNotified = AtomicBoolean(false)
    lateinit var uiTask: Cancelable
    uiTask = doInUiThread {
        while (!isNotified.get()) {
            sleep(Duration(64))
        }
        notifyTaskFinished(uiTask)
        // The scope may have closed while the block waited, so it is checked again.
        if (isOpen) {
            action()
        }
    }
    notifyTaskStarted(uiTask)
    isNotified.set(true)
}

fun ArticleCommentsC.postComment() {
    if ((subject.state !is ArticleCommentsVState.Loaded)) return
    // Cancelling closes the previous post's scope, so its pending callbacks no longer touch the
    // list.
    postCommentTask?.cancel()
    val firstComment = try {
        newComments.getOrThrowIndexOutOfBounds(0L)
    } catch (e: IndexOutOfBoundsException) {
        null
    }
    // For example, a first comment with id 5 gives a placeholder id of 4, and an empty list gives
    // -1.
    val fakeNewCommentId = (firstComment?.id ?: 0L) - 1L
    val environment = this.environment
    val articlesApi = environment.articlesApi
    // These values are read now, so the background call uses the state at the moment of posting.
    val commentsState: ArticleCommentsCState = state
    val text = inputText!!
    val taskScope = CloseableTaskScope()
    val postThread = object : Thread() {
        override fun toDoInBackground() {
            try {
                val newCommentId = articlesApi.postComment(
                    addressId = commentsState.addressId,
                    articleId = commentsState.articleId,
                    text = text
                )
                // On success, the placeholder is found by its temporary id and replaced with a
                // copy carrying the server id. If it is not found, the list stays as it is.
                taskScope.doInUiThreadIfOpen {
                    val length = newComments.length
                    var i = 0L
                    while (i < length) {
                        if (newComments[i].id == fakeNewCommentId) {
                            newComments[i] = newComments[i].copy(id = newCommentId)
                            break
                        }
                        i++
                    }
                    applyLoadedState()
                }
            } catch (ignored: NotAuthorizedException) {
                // An authorization failure leaves the placeholder in the list and leaves the
                // screen for auth.
                taskScope.doInUiThreadIfOpen { environment.logoutAndGoToAuth() }
            } catch (ignored: IoException) {
                taskScope.doInUiThreadIfOpen {
                    val length = newComments.length
                    var i = 0L
                    while (true) {
                        // Unlike the success branch, a missing placeholder here throws on the UI
                        // thread.
                        if (i >= length) throw RuntimeException()
                        if (newComments[i].id == fakeNewCommentId) {
                            newComments.remove(i)
                            break
                        }
                        i++
                    }
                    applyLoadedState()
                    subject.showConnectionErrorToast()
                }
            } catch (e: Exception) {
                taskScope.doInUiThreadIfOpen {
                    val length = newComments.length
                    var i = 0L
                    while (true) {
                        if (i >= length) throw RuntimeException()
                        if (newComments[i].id == fakeNewCommentId) {
                            newComments.remove(i)
                            break
                        }
                        i++
                    }
                    applyLoadedState()
                    subject.showServerErrorToast()
                }
            } finally {
                // The handle is cleared on every outcome, but only while this post's scope is
                // still open.
                taskScope.doInUiThreadIfOpen {
                    postCommentTask = null
                }
            }
        }
    }
    try {
        postThread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        // A NotNeededException from starting the thread is turned into an unchecked failure.
        throw RuntimeException("Service is already started")
    }
    postCommentTask = object : Task {
        override fun cancel() {
            try {
                postThread.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            taskScope.close()
        }
    }
    // Both profile and inputText must be non-null here, or !! throws.
    val currentProfile = profile!!
    newComments.insert(
        index = 0L,
        item = ArticleComment(
            id = fakeNewCommentId,
            authorId = currentProfile.userId,
            authorName = currentProfile.canonicalName,
            text = inputText!!,
            date = null
        )
    )
    inputText = ""
    applyLoadedState()
    val thisTaskScope: TaskScope = this
    lateinit var scrollTask: Task
    val task = run {
        val sleepMs: Long = 256
        val scrollTaskScope = CloseableTaskScope()
        val scrollThread = object : Thread() {
            override fun toDoInBackground() {
                try {
                    sleep(Duration(sleepMs))
                    scrollTaskScope.doInUiThreadIfOpen {
                        subject.scrollToTop()
                    }
                } finally {
                    // Plain doInUiThread is used so that the controller scope is told the scroll
                    // task finished even after scrollTaskScope is closed.
                    doInUiThread {
                        thisTaskScope.notifyTaskFinished(scrollTask)
                    }
                }
            }
        }
        try {
            scrollThread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        object : Task {
            override fun cancel() {
                try {
                    scrollThread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {}
                scrollTaskScope.close()
            }
        }
    }
    // Cancelling this task stops the scroll thread and closes its scope, so scrollToTop is
    // skipped.
    thisTaskScope.notifyTaskStarted(task)
    scrollTask = task
}
