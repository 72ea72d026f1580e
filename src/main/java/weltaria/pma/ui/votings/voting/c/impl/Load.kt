/*
 * Fetches a voting's details on a background thread and passes the outcome to the UI thread as a
 * view state: the loaded details, a logout with a jump to authentication, or a failure screen.
 * Each UI callback is registered in a CloseableTaskScope and checks scope.isOpen both before it is
 * posted and again when it runs. The Task kept in loadTask stops the thread and closes that scope,
 * so a later load() call, which cancels the previous task first, leaves an older load unable to
 * apply its result.
 */
package weltaria.pma.ui.votings.voting.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex
import ic.parallel.thread.Thread
import ic.service.Service
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.model.votings.VotingDetails
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.votings.voting.c.VotingC
import weltaria.pma.ui.votings.voting.v.VotingV
import weltaria.pma.ui.votings.voting.v.VotingVState

internal fun VotingC.load() {
	(v as VotingV).state = VotingVState.Loading
	val votingsApi: VotingsApi = thisVotingsApi
	// Cancelling the earlier load closes its scope, so any of its callbacks still waiting skip
	// their state changes.
	loadTask?.cancel()
	val taskScope = CloseableTaskScope()
	val thread: Service = object : Thread() {
		override fun toDoInBackground() {
			val scope: TaskScope = taskScope
			try {
				// A null votingId throws here and falls through to the generic Exception branch,
				// ending as FailureVState.Unknown.
				val votingDetails: VotingDetails = votingsApi.getVotingDetails(votingId!!)
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					// The callback spins, checking every 64 ms, until notifyTaskStarted has run,
					// so the task is assigned and registered before notifyTaskFinished is called
					// for it.
					task = doInUiThread {
						// Wait until the task has been registered in the scope
						while (!isNotified.get()) sleep(64)
						scope.notifyTaskFinished(task)
						// Checked again because the scope can be closed between posting this
						// callback and running it.
						if (scope.isOpen) {
							thisVoting = votingDetails
							applyLoadedVState()
						}
					}
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			}
			catch (_: NotAuthorizedException) {
				// A rejected session logs the user out and opens authentication rather than
				// showing a failure.
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified.get()) sleep(64)
						scope.notifyTaskFinished(task)
						if (scope.isOpen) {
							logout()
							callGoToAuth()
						}
					}
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			}
			catch (_: IoException) {
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified.get()) sleep(64)
						scope.notifyTaskFinished(task)
						if (scope.isOpen) {
							(v as VotingV).state = VotingVState.Failure(FailureVState.Connection)
						}
					}
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			}
			catch (e: MessageException) {
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified.get()) sleep(64)
						scope.notifyTaskFinished(task)
						if (scope.isOpen) {
							(v as VotingV).state = VotingVState.Failure(FailureVState.Message(e.message))
						}
					}
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			}
			catch (e: Exception) {
				val logger: Logger = globalLogger
				val level: LogLevel = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					val message = e.message
					// For message "x" the text is "\nx\n" plus the trace; for a null message it is
					// "\n" plus the trace.
					val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
					// Writing under the logger's mutex keeps this entry from interleaving with
					// other log writes.
					val mutex: Mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", text)
					} finally {
						mutex.release()
					}
				}
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified.get()) sleep(64)
						scope.notifyTaskFinished(task)
						if (scope.isOpen) {
							(v as VotingV).state = VotingVState.Failure(FailureVState.Unknown)
						}
					}
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			}
		}
	}
	try {
		thread.startBlockingOrThrowNotNeeded()
	}
	catch (_: NotNeededException) {
		// Signals that this freshly built thread was already started.
		throw RuntimeException("Service is already started")
	}
	// Stored so the next load() can cancel this one.
	loadTask = object : Task {

		override fun cancel() {
			try {
				(thread as Stoppable).stopNonBlockingOrThrowNotNeeded()
			} catch (_: NotNeededException) {}
			taskScope.close()
		}

	}
}
