/*
 * Fetches the profile on a background thread and posts the result to the UI thread. There it sets
 * toShowVotings and updates isVotingsVisible in the subject's state, which is true only for an
 * Owner resident. The UI callback is registered with a task scope. The stored loadProfileTask can
 * stop the thread and close that scope, so a late result is dropped.
 */
package weltaria.pma.ui.community.c.impl

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean

import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.community.c.CommunityC

internal fun CommunityC.loadProfile() {

	val profileApi = environment.profileApi

	// Cancels any earlier load so that two loads can never race to set the votings flag.
	loadProfileTask?.cancel()

	val taskScope = CloseableTaskScope()

	val thread = object : Thread() {

		override fun toDoInBackground() {

			try {

				val profile = profileApi.getProfile()
				val selectedAddress = profile.getSelectedAddress()

				if (taskScope.isOpen) run {

					// The UI block may run before notifyTaskStarted below, so this flag makes it
					// wait until registration is done.
					val isNotified = AtomicBoolean(false)

					lateinit var task: Cancelable

					task = doInUiThread {

						// Wait until the task has been registered in the scope
						while (isNotified.get().not()) {
							sleep(64)
						}

						// The task is marked finished first. The state is then updated only if
						// cancel() has not closed the scope in the meantime.
						taskScope.notifyTaskFinished(task)

						if (taskScope.isOpen) {

							val isVotingsVisible = selectedAddress.residentType == Resident.Type.Owner

							toShowVotings = isVotingsVisible

							subject.setState(subject.state.copyWithIsVotingsVisible(isVotingsVisible), Unit)

						}

					}

					taskScope.notifyTaskStarted(task)

					// Set only after notifyTaskStarted, which keeps started before finished in the
					// scope.
					isNotified.set(true)

				}

			} catch (e: Exception) {
				// Failures from getProfile, such as network errors, are only logged at Warning
				// while holding the logger's mutex. The UI state is left unchanged.
				val logger = globalLogger
				val level: LogLevel = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					val message = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", message)
					} finally {
						mutex.release()
					}
				}
			}

		}

	}

	// A NotNeededException from starting the thread is rethrown as a RuntimeException.
	try {
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}

	loadProfileTask = object : Task {

		override fun cancel() {
			try {
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			// Closing the scope makes the pending UI block skip its state update.
			taskScope.close()
		}

	}

}
