/*
 * Loads the survey list on a background thread, portion by portion, and publishes each accumulated
 * result to the view on the UI thread. The profile is read first to decide whether voting is
 * allowed. Each fetched portion is then appended to a running list, and a UI block rebuilds the
 * day-grouped view state from it, so the screen fills in as portions arrive. Every UI block is
 * registered with one CloseableTaskScope and checks that the scope is still open before touching
 * the view. An auth failure logs out and opens the auth screen. Other errors show a full failure
 * state if nothing was loaded, or otherwise a toast over the surveys already shown.
 */
package weltaria.pma.ui.surveys.impl

import ic.base.escape.skip.Skip
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.plus
import ic.util.locale.currentLocale
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.text.time.formatTime
import ic.util.time.funs.areSameDay
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.model.residents.Resident
import weltaria.pma.model.surveys.Survey
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.popups.toast.showFailureToast
import weltaria.pma.ui.common.view.GroupViewState
import weltaria.pma.ui.surveys.SurveysViewController
import weltaria.pma.ui.surveys.view.ViewState
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Cancelling the previous loadingTask closes that load's scope, so its pending UI blocks skip
 * their view updates and only this new load publishes results.
 */
fun SurveysViewController.load() {
	loadingTask?.cancel()

	val taskScope = CloseableTaskScope()

	val thread = object : Thread() {

		override fun toDoInBackground() {

			// Computed once before paging: only the Tenant resident type of the selected address
			// loses voting, and this flag goes into every NonEmpty state of this load.
			val isAllowedToVote = profileApi.getProfile().getSelectedAddress().residentType != Resident.Type.Tenant

			var allSurveys = List<Survey>()

			try {
				// Null asks for the first portion, and each response's nextPortionId picks the
				// next one. For example, ids null, 7 and then a null nextPortionId fetch two
				// portions and publish twice.
				var portionId: Long? = null
				do {

					val portion = surveysApi.getSurveysPortion(portionId)

					allSurveys = allSurveys + portion.surveys

					// Fixed reference for the UI block: allSurveys is reassigned by later
					// portions, but this block must render the list as it stood after this
					// portion.
					val surveys = allSurveys

					if (taskScope.isOpen) {

						// The UI block can run before notifyTaskStarted below is reached, so it
						// waits on this flag; the scope then always sees started before finished
						// for the same task.
						val isNotified = AtomicBoolean(false)

						lateinit var task: Cancelable
						task = doInUiThread {

							while (!isNotified.get()) sleep(64)

							taskScope.notifyTaskFinished(task)

							if (taskScope.isOpen) {

								viewState = if (surveys.length == 0L) {
									ViewState.Loaded.Empty
								} else {

									// Consecutive surveys created on the same day form one group
									val groups = DefaultEditableList<EditableList<Survey>>()
									lateinit var currentGroup: EditableList<Survey>
									var isFirstItem = true
									var atLeastOneItem = false
									var previousItemOrNull: Survey? = null

									// For surveys created on day 5, day 5, day 4, day 5, this
									// yields three groups of sizes 2, 1 and 1. The first item
									// opens a group, and each change of day stores the current
									// group and opens a new one.
									for (index in 0L until surveys.length) {
										val survey = surveys.get(index)
										if (isFirstItem) {
											currentGroup = DefaultEditableList()
											atLeastOneItem = true
										} else if (!areSameDay(previousItemOrNull!!.createdAt, survey.createdAt)) {
											groups.add(currentGroup)
											currentGroup = DefaultEditableList()
										}
										currentGroup.add(survey)
										isFirstItem = false
										previousItemOrNull = survey
									}

									// The loop stores a group only when a new day starts, so the
									// last group is added here.
									if (atLeastOneItem) groups.add(currentGroup)

									val groupViewStates = DefaultEditableList<GroupViewState<Survey>>()

									for (index in 0L until groups.length) {
										val group = groups.get(index)
										// Each header is the first survey's creation time,
										// formatted as day and month name in the current locale;
										// every member of the group shares that day.
										groupViewStates.add(
											GroupViewState(
												formatTime(group.get(0).createdAt, "dd MMMM", currentLocale, false),
												group
											)
										)
									}

									ViewState.Loaded.NonEmpty(groupViewStates, isAllowedToVote)
								}

								updateAllViews()
							}
						}

						taskScope.notifyTaskStarted(task)

						isNotified.set(true)
					}

					portionId = portion.nextPortionId

				} while (portionId != null)

			} catch (skip: Skip) {
			} catch (e: NotAuthorizedException) {

				// Whatever was already loaded, an auth failure drops the session and sends the
				// user to the auth screen.
				if (taskScope.isOpen) {

					val isNotified = AtomicBoolean(false)

					lateinit var task: Cancelable
					task = doInUiThread {

						while (!isNotified.get()) sleep(64)

						taskScope.notifyTaskFinished(task)

						if (taskScope.isOpen) {

							logout()

							goToAuth()
						}
					}

					taskScope.notifyTaskStarted(task)

					isNotified.set(true)
				}
			} catch (e: IoException) {

				if (taskScope.isOpen) {

					val isNotified = AtomicBoolean(false)

					lateinit var task: Cancelable
					task = doInUiThread {

						while (!isNotified.get()) sleep(64)

						taskScope.notifyTaskFinished(task)

						// The failure state appears only when no portion arrived before the error;
						// otherwise the surveys stay on screen and a toast reports the connection
						// failure.
						if (taskScope.isOpen) when {
							allSurveys.length == 0L -> {

								viewState = ViewState.Failure(
									failure = FailureVState.Connection
								)

								updateAllViews()
							}
							else -> windowScope.showFailureToast(
								res = res,
								failure = FailureVState.Connection
							)
						}
					}

					taskScope.notifyTaskStarted(task)

					isNotified.set(true)
				}
			} catch (e: MessageException) {

				if (taskScope.isOpen) {

					val isNotified = AtomicBoolean(false)

					lateinit var task: Cancelable
					task = doInUiThread {

						while (!isNotified.get()) sleep(64)

						taskScope.notifyTaskFinished(task)

						if (taskScope.isOpen) when {
							// Same rule as for connection errors, carrying the exception's
							// message.
							allSurveys.length == 0L -> {

								viewState = ViewState.Failure(
									failure = FailureVState.Message(
										message = e.message
									)
								)

								updateAllViews()
							}
							else -> windowScope.showFailureToast(
								res = res,
								failure = FailureVState.Message(
									message = e.message
								)
							)
						}
					}

					taskScope.notifyTaskStarted(task)

					isNotified.set(true)
				}
			} catch (e: HttpException) {

				if (taskScope.isOpen) {

					val isNotified = AtomicBoolean(false)

					lateinit var task: Cancelable
					task = doInUiThread {

						while (!isNotified.get()) sleep(64)

						taskScope.notifyTaskFinished(task)

						if (taskScope.isOpen) when {
							allSurveys.length == 0L -> {

								viewState = ViewState.Failure(
									failure = FailureVState.Unknown
								)

								updateAllViews()
							}
							else -> windowScope.showFailureToast(
								res = res,
								failure = FailureVState.Unknown
							)
						}
					}

					taskScope.notifyTaskStarted(task)

					isNotified.set(true)
				}
			} catch (e: Exception) {

				// Unexpected exceptions are logged at Warning level with their message and stack
				// trace, then reported as an unknown failure.
				val logger = globalLogger
				if (logger.isLogLevelEnabled(LogLevel.Warning)) {
					val text = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
					// The logger's own mutex is held around implementLog and released in finally,
					// even if the write throws.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(LogLevel.Warning, "Uncaught", text)
					} finally {
						mutex.release()
					}
				}

				if (taskScope.isOpen) {

					val isNotified = AtomicBoolean(false)

					lateinit var task: Cancelable
					task = doInUiThread {

						while (!isNotified.get()) sleep(64)

						taskScope.notifyTaskFinished(task)

						if (taskScope.isOpen) when {
							allSurveys.length == 0L -> {

								viewState = ViewState.Failure(
									failure = FailureVState.Unknown
								)

								updateAllViews()
							}
							else -> windowScope.showFailureToast(
								res = res,
								failure = FailureVState.Unknown
							)
						}
					}

					taskScope.notifyTaskStarted(task)

					isNotified.set(true)
				}
			}
		}
	}

	try {
		// The thread is freshly created, and a NotNeeded result is rethrown as a RuntimeException.
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}

	// Cancel stops the thread without waiting and closes the scope, so UI blocks still pending see
	// isOpen as false and leave the view alone.
	loadingTask = object : Task {
		override fun cancel() {
			try {
				// NotNeeded from a thread that needs no stopping is ignored, so the scope is still
				// closed.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			taskScope.close()
		}
	}
}
