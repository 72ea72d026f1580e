/*
 * Drives a voters screen: assigning state stores the voting id, cancels any earlier load, shows
 * Loading and starts a background thread that fetches the voting details and maps each voter into
 * view items. Every result or failure is posted to the UI thread through a closeable task scope,
 * so once a load is cancelled or the controller closes, posts still pending do nothing. A
 * not-authorized error logs out and routes to auth. I/O, message and other errors become failure
 * view states, and unexpected ones are also logged as warnings.
 */
package weltaria.pma.ui.votings.voters.c

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.state.HasSettableState
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.ui.common.c.BaseController
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.res.PmaResources
import weltaria.pma.ui.votings.voters.v.VotersV
import weltaria.pma.ui.votings.voters.v.VotersVCallback
import weltaria.pma.ui.votings.voters.v.VotersVState

abstract class VotersC : BaseController<VotersV>(), HasSettableState<VotersCState>, VotersVCallback {


	override fun notifyClickBack() {
		goBack()
	}


	private var votingId: Long? = null

	override var state: VotersCState
		get() {
			// Throws if state is read before it has ever been assigned.
			val votingId = votingId!!
			return VotersCState(votingId)
		}
		set(value) {

			val votingId = value.votingId
			this.votingId = votingId

			// Stops the previous load first, so a slower earlier request cannot overwrite the view
			// for the new voting.
			loadTask?.cancel()
			v.state = VotersVState.Loading

			// Read once here, because the factory's getter calls its supplier on every access.
			val votingsApi = votingsApi

			val taskScope = CloseableTaskScope()

			val thread = object : Thread() {

				override fun toDoInBackground() {
					val scope: TaskScope = taskScope
					try {
						val voters = votingsApi.getVotingDetails(votingId).voters
						doInUiThreadIfOpen(scope) {
							val voterItems = DefaultEditableList<VotersVState.Voter>()
							for (index in 0L until voters.length) {
								val voter = voters.get(index)
								voterItems.add(
									VotersVState.Voter(
										voter.id,
										voter.name,
										voter.address,
										voter.run {
											// A null fraction leaves this field null; otherwise
											// the number is followed by a space and the resource
											// string.
											propertyFraction?.let { "$it ${resources.str.ofProperty}" }
										},
										voter.run {
											propertyAreaMSquared?.let { "$it ${resources.str.mSquared}" }
										},
										voter.isRegistered
									)
								)
							}
							v.state = VotersVState.Loaded(voterItems)
						}
					} catch (e: NotAuthorizedException) {
						doInUiThreadIfOpen(scope) {
							logout()
							goToAuth()
						}
					} catch (e: IoException) {
						doInUiThreadIfOpen(scope) {
							v.state = VotersVState.Failure(FailureVState.Connection)
						}
					} catch (e: MessageException) {
						doInUiThreadIfOpen(scope) {
							v.state = VotersVState.Failure(FailureVState.Message(e.message))
						}
					} catch (e: Exception) {
						val level = LogLevel.Warning
						if (globalLogger.isLogLevelEnabled(level)) {
							val message = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
							// Holding the logger's mutex keeps this multi-line entry together with
							// other writers that use the same mutex.
							val mutex = (globalLogger as Mutable).mutex
							mutex.seize()
							try {
								globalLogger.implementLog(level, "Uncaught", message)
							} finally {
								mutex.release()
							}
						}
						doInUiThreadIfOpen(scope) {
							v.state = VotersVState.Failure(FailureVState.Unknown)
						}
					}
				}

			}
			try {
				thread.startBlockingOrThrowNotNeeded()
			} catch (_: NotNeededException) {
				// A NotNeededException on start is turned into an unchecked failure.
				throw RuntimeException("Service is already started")
			}

			loadTask = object : Task {
				override fun cancel() {
					try {
						thread.stopNonBlockingOrThrowNotNeeded()
					} catch (_: NotNeededException) {}
					// Closing the scope makes UI actions that were posted but have not yet run
					// skip their action.
					taskScope.close()
				}
			}

		}

	override fun onClose() {
		loadTask?.cancel()
		loadTask = null
	}


	// Posts the action to the UI thread, registering it in the scope and running it only while the scope is open
	private fun doInUiThreadIfOpen(scope: TaskScope, action: () -> Unit) {
		if (!scope.isOpen) return
		// The UI thread may run the action before notifyTaskStarted is called, so the action waits
		// for this flag; this keeps notifyTaskFinished from ever coming before notifyTaskStarted
		// for the same task.
		val isNotified = AtomicBoolean(false)
		lateinit var task: Cancelable
		task = doInUiThread(
			object : Action {
				override fun run() {
					// Wait until the task has been registered in the scope
					while (!isNotified.get()) {
						sleep(64)
					}
					scope.notifyTaskFinished(task)
					// Checked again because the scope may have closed between posting and running.
					if (scope.isOpen) {
						action()
					}
				}
			}
		)
		scope.notifyTaskStarted(task)
		isNotified.set(true)
	}


	private var loadTask: Cancelable? = null




	protected abstract val resources : PmaResources

	protected abstract val votingsApi : VotingsApi

	protected abstract fun goToAuth()

	protected abstract fun goBack()


}
