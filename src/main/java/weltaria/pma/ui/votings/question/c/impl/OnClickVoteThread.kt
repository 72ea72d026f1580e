/*
 * Sends a vote to VotingsApi off the UI thread and turns the outcome into at most one UI-thread
 * Action: success, not authorized, I/O failure, message failure, HTTP failure, or anything else. A
 * callback is posted only while taskScope is still open, so cancelling through votingTasks
 * suppresses it. Every post follows the same handshake. doInUiThread returns a Cancelable, which
 * is stored in a shared Ref and reported to the scope with notifyTaskStarted. Only then is the
 * AtomicBoolean set that the posted action waits on before calling notifyTaskFinished.
 */
package weltaria.pma.ui.votings.question.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.ui.votings.question.c.VotingQuestionC

internal class OnClickVoteThread(

    private val taskScope: CloseableTaskScope,

    private val votingsApi: VotingsApi,
    private val question: VotingQuestionC,

    private val projectId: Long,
    private val myDecision: Boolean,
    private val oldVote: Boolean?

) : Thread() {

    override fun toDoInBackground() {
        with(taskScope) {
            try {
                // This is a blocking network call. Any exception it throws skips the success post
                // and lands in the first catch whose type matches, so the specific catches must
                // stay above the catch of Exception.
                votingsApi.vote(projectId, myDecision)
                // If the scope was closed in the meantime, the vote call has returned but no
                // callback is posted.
                if (isOpen) {
                    val isNotified = AtomicBoolean()
                    // The action needs its own Cancelable to report itself finished, but that
                    // value exists only after doInUiThread returns, so a mutable holder is passed
                    // in and filled afterwards.
                    val task = Ref.ObjectRef<Cancelable>()
                    task.element = doInUiThread(
                        OnClickVoteDone(
                            scope = this,
                            task = task,
                            isNotified = isNotified,
                            question = question,
                            projectId = projectId
                        )
                    )
                    // Start must be reported before isNotified is set, because the action may
                    // already be running and spins on that flag before reporting finish.
                    notifyTaskStarted(task.element)
                    isNotified.set(true)
                }
            } catch (e: NotAuthorizedException) {
                if (isOpen) {
                    val isNotified = AtomicBoolean()
                    val task = Ref.ObjectRef<Cancelable>()
                    task.element = doInUiThread(
                        OnClickVoteNotAuthorized(
                            scope = this,
                            task = task,
                            isNotified = isNotified,
                            question = question,
                            projectId = projectId
                        )
                    )
                    notifyTaskStarted(task.element)
                    isNotified.set(true)
                }
            } catch (e: IoException) {
                if (isOpen) {
                    val isNotified = AtomicBoolean()
                    val task = Ref.ObjectRef<Cancelable>()
                    task.element = doInUiThread(
                        OnClickVoteIoFailure(
                            scope = this,
                            task = task,
                            isNotified = isNotified,
                            question = question,
                            projectId = projectId,
                            oldVote = oldVote
                        )
                    )
                    notifyTaskStarted(task.element)
                    isNotified.set(true)
                }
            } catch (e: MessageException) {
                if (isOpen) {
                    val isNotified = AtomicBoolean()
                    val task = Ref.ObjectRef<Cancelable>()
                    task.element = doInUiThread(
                        OnClickVoteMessageFailure(
                            scope = this,
                            task = task,
                            isNotified = isNotified,
                            question = question,
                            projectId = projectId,
                            oldVote = oldVote,
                            exception = e
                        )
                    )
                    notifyTaskStarted(task.element)
                    isNotified.set(true)
                }
            } catch (e: HttpException) {
                if (isOpen) {
                    val isNotified = AtomicBoolean()
                    val task = Ref.ObjectRef<Cancelable>()
                    task.element = doInUiThread(
                        OnClickVoteHttpFailure(
                            scope = this,
                            task = task,
                            isNotified = isNotified,
                            question = question,
                            projectId = projectId,
                            oldVote = oldVote
                        )
                    )
                    notifyTaskStarted(task.element)
                    isNotified.set(true)
                }
            } catch (e: Exception) {
                // Anything not matched above is logged at Warning level before the generic failure
                // callback is posted.
                val level = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    // For example, the message "timeout" gives "\ntimeout\n" followed by the stack
                    // trace, while a null message gives just "\n" and the trace.
                    val text = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
                    val mutex = (globalLogger as Mutable).mutex
                    // The logger's mutex is held for the write and released in finally, even if
                    // implementLog throws.
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                // Logging happens even after cancellation; only the UI callback depends on the
                // scope being open.
                if (isOpen) {
                    val isNotified = AtomicBoolean()
                    val task = Ref.ObjectRef<Cancelable>()
                    task.element = doInUiThread(
                        OnClickVoteUnknownFailure(
                            scope = this,
                            task = task,
                            isNotified = isNotified,
                            question = question,
                            projectId = projectId,
                            oldVote = oldVote
                        )
                    )
                    notifyTaskStarted(task.element)
                    isNotified.set(true)
                }
            }
        }
    }

}
