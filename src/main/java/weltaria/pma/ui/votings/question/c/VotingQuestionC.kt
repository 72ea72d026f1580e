/*
 * Controller for one voting question screen. Setting its state starts a background load of the
 * voting details, finds the question by id and sends a loaded, failure or loading view state to
 * the view on the UI thread. Each load has its own CloseableTaskScope, and replacing the state or
 * closing the controller stops the thread and closes that scope, so late results are dropped. Yes
 * and no clicks go to onClickVote, and back and document clicks are ignored while votingTasks is
 * not empty. Subclasses supply the API, resources and navigation.
 */
package weltaria.pma.ui.votings.question.c

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.state.HasSettableState
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.model.votings.VotingDetails
import weltaria.pma.ui.common.c.BaseController
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.question.c.impl.applyLoadedVState
import weltaria.pma.ui.votings.question.c.impl.onClickVote
import weltaria.pma.ui.votings.question.v.VotingQuestionV
import weltaria.pma.ui.votings.question.v.VotingQuestionVCallback
import weltaria.pma.ui.votings.question.v.VotingQuestionVState


internal abstract class VotingQuestionC:
    BaseController<VotingQuestionV>(),
    HasSettableState<VotingQuestionCState>,
    VotingQuestionVCallback
{

    abstract val votingsApi: VotingsApi
    protected abstract val resources: PmaGuiResources

    protected abstract fun goBack()
    protected abstract fun goToDocument(documentTitle: String, documentPdfUrl: String)
    abstract fun goToAuth()


    // Internal accessor for the protected resources, so code in this module that is not a subclass
    // can read them.
    internal val thisResources: PmaGuiResources get() = resources


    // Null until state is first set and again after onClose, and reading state at those times
    // throws through the !! operator.
    private var thisState: VotingQuestionCState? = null

    override var state: VotingQuestionCState
        get() = thisState!!
        set(value) {
            thisState = value
            // Cancels the previous load first, so a slower earlier response cannot overwrite the
            // view for the new question.
            loadTask?.cancel()
            v.state = VotingQuestionVState.Loading
            // Copied to a local, so the background thread uses the API that was current when the
            // state was set.
            val votingsApi = this.votingsApi
            val taskScope = CloseableTaskScope()
            val thread = object : Thread() {
                override fun toDoInBackground() {
                    try {
                        val votingDetails =
                            votingsApi.getVotingDetails(value.votingId)
                        val questions = votingDetails.questions
                        var foundQuestion: VotingDetails.Question? = null
                        // Linear search over a Long-indexed list. If no id matches, the throw
                        // below is caught by the generic Exception branch, logged and shown as an
                        // Unknown failure.
                        for (index in 0L until questions.length) {
                            val item = questions.get(index)
                            if (item.id == value.questionId) {
                                foundQuestion = item
                                break
                            }
                        }
                        val question = foundQuestion ?: throw RuntimeException()
                        // The fields are written on the UI thread and set before applyLoadedVState
                        // runs.
                        taskScope.doInUiThreadInScope {
                            thisVotingDetails = votingDetails
                            thisQuestion = question
                            applyLoadedVState()
                        }
                    } catch (e: NotAuthorizedException) {
                        taskScope.doInUiThreadInScope {
                            logout()
                            goToAuth()
                        }
                    } catch (e: IoException) {
                        taskScope.doInUiThreadInScope {
                            v.state = VotingQuestionVState.Failure(
                                FailureVState.Connection
                            )
                        }
                    } catch (e: MessageException) {
                        taskScope.doInUiThreadInScope {
                            v.state = VotingQuestionVState.Failure(
                                FailureVState.Message(e.message)
                            )
                        }
                    } catch (e: Exception) {
                        // The log text is a newline, then the message and a newline if there is a
                        // message, then the stack trace. The logger mutex is released in finally
                        // even if implementLog throws.
                        val level = LogLevel.Warning
                        if (globalLogger.isLogLevelEnabled(level)) {
                            val errorMessage = e.message
                            val logMessage =
                                "\n" + (if (errorMessage == null) "" else errorMessage + "\n") + e.stackTraceToString()
                            val mutex = globalLogger.mutex
                            mutex.seize()
                            try {
                                globalLogger.implementLog(level, "Uncaught", logMessage)
                            } finally {
                                mutex.release()
                            }
                        }
                        taskScope.doInUiThreadInScope {
                            v.state = VotingQuestionVState.Failure(
                                FailureVState.Unknown
                            )
                        }
                    }
                }
            }
            try {
                // If the thread reports it is already running, this becomes a RuntimeException.
                thread.startBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {
                throw RuntimeException("Service is already started")
            }
            // Cancel stops the thread without waiting and ignores a thread that is already
            // stopped. It then closes the scope, so UI actions that are still queued do nothing.
            loadTask = object : Task {
                override fun cancel() {
                    try {
                        thread.stopNonBlockingOrThrowNotNeeded()
                    } catch (e: NotNeededException) {}
                    taskScope.close()
                }
            }
        }


    // Posts the action to the UI thread and registers it in the scope; the action runs only while the scope is open
    private fun TaskScope.doInUiThreadInScope(action: () -> Unit) {
        // Once the scope is closed, nothing is posted at all.
        if (!isOpen) return
        val task = object : Cancelable {
            // Written by the posting thread and read by cancel on another thread. It stays null
            // until doInUiThread returns, so a cancel before then does not remove the post, but
            // the isOpen check in run still skips the action.
            @Volatile var posted: Cancelable? = null
            override fun cancel() { posted?.cancel() }
        }
        // Registered before posting, so notifyTaskFinished can never run before it even when
        // the UI thread picks the action up at once.
        notifyTaskStarted(task)
        task.posted = doInUiThread(
            object : Action {
                override fun run() {
                    // Finishing is reported before the action runs. The action is skipped if the
                    // scope closed between posting and running.
                    notifyTaskFinished(task)
                    if (isOpen) action()
                }
            }
        )
    }


    // Cancelable tasks keyed by project id, and no back or document navigation is allowed while
    // any entry exists.
    internal val votingTasks: EditableMap<Long, Cancelable> = DefaultEditableMap()
    // The vote per project id, with true for yes and false for no.
    internal val myVotes: EditableMap<Long, Boolean> = DefaultEditableMap()


    private var loadTask: Cancelable? = null
    internal var thisVotingDetails: VotingDetails? = null
    internal var thisQuestion: VotingDetails.Question? = null

    // Cancels every vote task and the load, then clears all loaded data. After this, reading state
    // throws until it is set again.
    override fun onClose() {
        votingTasks
            .keys
            .forEach { projectId ->
                votingTasks[projectId]!!.cancel()
            }
        votingTasks.empty()
        myVotes.empty()
        loadTask?.cancel()
        loadTask = null
        thisVotingDetails = null
        thisQuestion = null
        thisState = null
    }


    override fun notifyClickBack() {
        if (votingTasks.count != 0L) return
        goBack()
    }


    override fun notifyClickDocument(documentId: Long) {
        if (votingTasks.count != 0L) return
        // Throws if the question has not loaded yet. Throws a RuntimeException if the document id
        // is not in the question's documents.
        val documents = thisQuestion!!.documents
        var foundDocument: VotingDetails.Document? = null
        for (index in 0L until documents.length) {
            val item = documents.get(index)
            if (item.id == documentId) {
                foundDocument = item
                break
            }
        }
        val document = foundDocument ?: throw RuntimeException()
        goToDocument(
            documentTitle = document.name,
            documentPdfUrl = document.pdfUrl,
        )
    }


    // A yes click becomes a vote of true, and notifyClickNo passes false.
    override fun notifyClickYes(projectId: Long) {
        onClickVote(
            projectId,
            true
        )
    }

    override fun notifyClickNo(projectId: Long) {
        onClickVote(
            projectId,
            false,
        )
    }

}
