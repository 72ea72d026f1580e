/*
 * Fetches the selected address's contact groups on a background thread and turns the outcome into
 * window state on the UI thread. The state is set to loading first. The fetched groups become a
 * loaded view state; otherwise the window goes to authorization or shows a connection, message or
 * unknown failure. Each UI action is registered in a private closeable scope, so actions that run
 * after cancellation change nothing. A cancel task is registered in the window's own scope: it
 * stops the thread and closes that private scope.
 */
package weltaria.pma.ui.contacts.impl

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean

import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.model.contacts.Contact
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.contacts.ContactsWindow
import weltaria.pma.ui.contacts.view.ViewState

fun ContactsWindow.load() {

	viewState = ViewState.Loading

	// The `as` cast throws ClassCastException if the window is not a TaskScope.
	val thisTaskScope = this as TaskScope
	// Assigned at the end of load, after the thread has started; the thread's finally action reads
	// it.
	lateinit var task: Task
	// Its isOpen is checked before posting a UI action and again inside it, so results that arrive
	// after cancel are dropped.
	val taskScope = CloseableTaskScope()

	val thread = object : Thread() {

		override fun toDoInBackground() {

			val scope = taskScope

			try {

				try {
					val profile = profileApi.getProfile()
					val address = profile.getSelectedAddress()
					val contactsGroups = contactsApi.getContacts(address.id)
					// Skips posting entirely if the load was cancelled while the requests ran.
					if (scope.isOpen) {
						// Handshake: the UI action sleeps in 64 ms steps until notifyTaskStarted
						// has run on this thread, so finished is never reported before started.
						val isNotified = AtomicBoolean(false)
						// lateinit because the lambda refers to the Cancelable that doInUiThread
						// returns.
						lateinit var uiTask: Cancelable
						// The UI action waits until it has been registered as started in the scope
						uiTask = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) {
								// The raw groups are kept on the window alongside the derived view
								// state.
								thisContactsWindow.contactsGroups = contactsGroups
								val addressDescription = address.description
								val groups = DefaultEditableList<ViewState.Group>()
								val groupsCount = contactsGroups.length
								var groupIndex = 0L
								while (groupIndex < groupsCount) {
									val group = contactsGroups.get(groupIndex)
									val groupId = group.id
									// A null group name is shown as an empty string.
									val groupName = group.name ?: ""
									val groupContacts = group.contacts
									val contacts = DefaultEditableList<ViewState.Contact>()
									val contactsCount = groupContacts.length
									var contactIndex = 0L
									while (contactIndex < contactsCount) {
										val contact = groupContacts.get(contactIndex)
										// A contact without a title falls back to its value, and a
										// null type maps to Other.
										contacts.add(
											ViewState.Contact(
												contactId = contact.id,
												title = contact.title ?: contact.value,
												type = when (contact.type) {
													null -> ViewState.ContactType.Other
													Contact.Type.Email -> ViewState.ContactType.Email
													Contact.Type.Phone -> ViewState.ContactType.Phone
													Contact.Type.Address -> ViewState.ContactType.Address
												}
											)
										)
										contactIndex++
									}
									groups.add(
										ViewState.Group(
											groupId = groupId,
											name = groupName,
											contacts = contacts
										)
									)
									groupIndex++
								}
								// Replaces the loading state only while the private scope is still
								// open.
								viewState = ViewState.Loaded(
									addressText = addressDescription,
									groups = groups
								)
							}
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				}

				catch (ignored: NotAuthorizedException) {
					// An authorization failure sends the user to the auth screen through the same
					// handshake.
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) {
								goToAuth()
							}
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				}

				catch (ignored: IoException) {
					// I/O failures become a connection failure state.
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) {
								viewState = ViewState.Failure(FailureVState.Connection)
							}
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				}

				catch (ex: MessageException) {
					// The exception's message is passed to the failure state for display.
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) {
								viewState = ViewState.Failure(FailureVState.Message(ex.message))
							}
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				}

				catch (ex: Exception) {
					// Other exceptions are logged at Warning level, then shown as an unknown
					// failure.
					val logger = globalLogger
					val level = LogLevel.Warning
					if (logger.isLogLevelEnabled(level)) {
						val message = ex.message
						// For example, message "x" gives a newline, then "x" and a newline, then
						// the stack trace; a null message adds nothing before the trace.
						val text = "\n" + (if (message == null) "" else message + "\n") + ex.stackTraceToString()
						// The logger's mutex is held around implementLog; the finally block
						// releases it even if logging throws.
						val mutex = (logger as Mutable).mutex
						mutex.seize()
						try {
							logger.implementLog(level, "Uncaught", text)
						} finally {
							mutex.release()
						}
					}
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) {
								viewState = ViewState.Failure(FailureVState.Unknown)
							}
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				}

			} finally {
				// Runs for every fetch outcome and reports the cancel task finished in the
				// window's scope.
				doInUiThread {
					thisTaskScope.notifyTaskFinished(task)
				}
			}

		}

	}

	try {
		// NotNeededException here means the thread is already running, and it is rethrown as
		// RuntimeException.
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}
	val cancelTask = object : Task {
		override fun cancel() {
			try {
				// Stops without waiting; a thread that has already stopped is ignored.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (ignored: NotNeededException) {}
			// Closing the scope makes every pending UI action skip its state change.
			taskScope.close()
		}
	}
	thisTaskScope.notifyTaskStarted(cancelTask)
	task = cancelTask

}
