/*
 * Wraps a backend for requests with a local cache, so that request lists show the user's own
 * rating and subscription changes before the server reports them. Subclasses supply the blocking
 * impl methods, and the public methods call them and then adjust the cache. get overlays cached
 * feedback and subscriber-count modifiers onto each fetched request, create clears the cache, and
 * rate records feedback. subscribe and unsubscribe change the cache at once, run the server call
 * on a background thread, and on failure undo the change and pass a Failure to onResult on the UI
 * thread unless the returned Task was cancelled.
 */
package weltaria.pma.io.requests

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.failure.SuccessOrFailure
import ic.design.failure.failure
import ic.design.failure.success
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.graphics.image.Image
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.annotations.UiThread
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import java.util.concurrent.atomic.AtomicBoolean

import weltaria.pma.io.requests.cache.addCachedFeedback
import weltaria.pma.io.requests.cache.cacheSubscribeToRequest
import weltaria.pma.io.requests.cache.cacheUnsubscribeFromRequest
import weltaria.pma.io.requests.cache.clearRequestsCache
import weltaria.pma.io.requests.cache.getCachedSubscribersCountModifier
import weltaria.pma.io.requests.cache.getOrCreateCachedRequests
import weltaria.pma.io.requests.cache.hasCachedFeedback
import weltaria.pma.io.requests.chat.getmessagesportion.GetRequestChatMessagesPortionOutput
import weltaria.pma.model.requests.Request
import weltaria.pma.ui.common.failure.c.Failure

abstract class RequestsApi {

	@Blocking
	protected abstract fun implGet(
		addressId: Long,
		visibility: Request.Visibility
	): List<Request>

	@Blocking
	fun get(addressId: Long, visibility: Request.Visibility): List<Request> {
		// The lambda gives implGet as the loader for this address and visibility pair, and the
		// result is then overlaid with cached per-request state.
		val cachedRequests = getOrCreateCachedRequests(
			addressId = addressId,
			visibility = visibility
		) {
			implGet(
				addressId = addressId,
				visibility = visibility
			)
		}
		val list: EditableList<Request> = DefaultEditableList()
		for (index in 0L until cachedRequests.length) {
			val request = cachedRequests.get(index)
			val cachedSubscribersCountModifier =
				getCachedSubscribersCountModifier(requestId = request.id)
			val hasCachedFeedback = hasCachedFeedback(requestId = request.id)
			// A request is copied only when cached state changes it: an unrated request with
			// cached feedback, or a nonzero modifier. With subscribersCount 5 and modifier +1, the
			// copy has isSubscribed true and count 6. With modifier -1 on a subscribed request
			// with count 5, it has false and 4. A rated request with modifier 0 is passed through
			// unchanged.
			list.add(
				if (
					(!request.isRated && hasCachedFeedback) ||
					cachedSubscribersCountModifier != 0
				) {
					request.copy(
						isRated = request.isRated || hasCachedFeedback,
						isSubscribed = when {
							cachedSubscribersCountModifier < 0 -> {
								false
							}
							cachedSubscribersCountModifier > 0 -> {
								true
							}
							else -> {
								request.isSubscribed
							}
						},
						subscribersCount = request.subscribersCount + cachedSubscribersCountModifier
					)
				} else {
					request
				}
			)
		}
		return list
	}

	@Blocking
	protected abstract fun implCreate(
		addressId: Long,
		houseId: Long,
		text: String,
		images: List<Image>,
		isPublic: Boolean
	)

	@Blocking
	fun create(
		addressId: Long,
		houseId: Long,
		text: String,
		images: List<Image>,
		isPublic: Boolean
	) {
		implCreate(
			addressId = addressId,
			houseId = houseId,
			text = text,
			images = images,
			isPublic = isPublic
		)
		// Runs only after implCreate returns, so if the creation throws, the cache is left as it
		// was.
		clearRequestsCache()
	}

	@Blocking
	protected abstract fun implRate(requestId: Long, rating: Int, comment: String?)

	@Blocking
	fun rate(requestId: Long, rating: Int, comment: String?) {
		implRate(
			requestId = requestId,
			rating = rating,
			comment = comment
		)
		// Feedback is cached only after implRate succeeds, so a failed rating never makes get
		// report isRated.
		addCachedFeedback(requestId = requestId)
	}

	/**
	 * Checks the scope once on the background thread; runUiThreadNow checks again on the UI thread
	 * because the scope can be closed in between.
	 */
	private inline fun TaskScope.runIfOpen(block: () -> Unit) {
		if (isOpen) block()
	}

	// Posts the action to the UI thread as a task of this scope; the action runs only if the scope is still open
	private fun TaskScope.runUiThreadNow(action: () -> Unit) {
		// The posted action spins until notifyTaskStarted has run. This keeps notifyTaskFinished
		// from reaching the scope before notifyTaskStarted for the same task, and keeps the
		// lateinit task from being read before doInUiThread has returned it.
		val isNotified = AtomicBoolean(false)
		lateinit var task: Cancelable
		task = doInUiThread(
			object : Action {
				override fun run() {
					while (!isNotified.get()) sleep(64)
					notifyTaskFinished(task)
					if (isOpen) action()
				}
			}
		)
		notifyTaskStarted(task)
		isNotified.set(true)
	}

	private fun report(e: Exception) {
		val logger = globalLogger
		val level: LogLevel = LogLevel.Warning
		if (logger.isLogLevelEnabled(level)) {
			val message = e.message
			// The text is a newline, then the message and a newline if the message is not null,
			// then the stack trace. Nothing is logged when Warning is disabled.
			val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, "Uncaught", text)
			} finally {
				mutex.release()
			}
		}
	}

	@Blocking
	protected abstract fun implSubscribe(requestId: Long)

	@UiThread
	fun subscribe(
		requestId: Long,
		onResult: (result: SuccessOrFailure<Unit, Failure>) -> Unit
	): Task {
		// The cache is marked subscribed before the thread starts, so a get during the call
		// already shows the change. Each failure branch undoes it on the UI thread, and success
		// keeps it.
		cacheSubscribeToRequest(requestId = requestId)
		return CloseableTaskScope().run {
			val thread = object : Thread() {
				override fun toDoInBackground() {
					try {
						implSubscribe(requestId = requestId)
						runIfOpen {
							runUiThreadNow {
								onResult(success)
							}
						}
					} catch (e: NotAuthorizedException) {
						runIfOpen {
							runUiThreadNow {
								cacheUnsubscribeFromRequest(requestId = requestId)
								onResult(failure(Failure.NotAuthorized))
							}
						}
					} catch (e: IoException) {
						runIfOpen {
							runUiThreadNow {
								cacheUnsubscribeFromRequest(requestId = requestId)
								onResult(failure(Failure.Connection))
							}
						}
					} catch (e: MessageException) {
						runIfOpen {
							runUiThreadNow {
								cacheUnsubscribeFromRequest(requestId = requestId)
								onResult(failure(Failure.Message(e.message)))
							}
						}
					} catch (e: Exception) {
						// Unexpected exceptions are logged before the scope check, so they are
						// recorded even after the task is cancelled.
						report(e)
						runIfOpen {
							runUiThreadNow {
								cacheUnsubscribeFromRequest(requestId = requestId)
								onResult(failure(Failure.Unknown))
							}
						}
					}
				}
			}
			try {
				thread.startBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {
				// The thread is created just above, so a NotNeededException here is turned into an
				// unchecked exception for the caller.
				throw RuntimeException("Service is already started")
			}
			// cancel stops the thread without waiting and closes the scope. From then on, onResult
			// and the cache rollback are skipped, so a cancelled call that fails keeps its
			// optimistic cache change.
			object : Task {
				override fun cancel() {
					try {
						thread.stopNonBlockingOrThrowNotNeeded()
					} catch (e: NotNeededException) {}
					this@run.close()
				}
			}
		}
	}

	@Blocking
	protected abstract fun implUnsubscribe(requestId: Long)

	@UiThread
	fun unsubscribe(
		requestId: Long,
		onResult: (result: SuccessOrFailure<Unit, Failure>) -> Unit
	): Task {
		// This mirrors subscribe: the cache is marked unsubscribed first, and each failure branch
		// marks it subscribed again.
		cacheUnsubscribeFromRequest(requestId = requestId)
		return CloseableTaskScope().run {
			val thread = object : Thread() {
				override fun toDoInBackground() {
					try {
						implUnsubscribe(requestId = requestId)
						runIfOpen {
							runUiThreadNow {
								onResult(success)
							}
						}
					} catch (e: NotAuthorizedException) {
						runIfOpen {
							runUiThreadNow {
								cacheSubscribeToRequest(requestId = requestId)
								onResult(failure(Failure.NotAuthorized))
							}
						}
					} catch (e: IoException) {
						runIfOpen {
							runUiThreadNow {
								cacheSubscribeToRequest(requestId = requestId)
								onResult(failure(Failure.Connection))
							}
						}
					} catch (e: MessageException) {
						runIfOpen {
							runUiThreadNow {
								cacheSubscribeToRequest(requestId = requestId)
								onResult(failure(Failure.Message(e.message)))
							}
						}
					} catch (e: Exception) {
						report(e)
						runIfOpen {
							runUiThreadNow {
								cacheSubscribeToRequest(requestId = requestId)
								onResult(failure(Failure.Unknown))
							}
						}
					}
				}
			}
			try {
				thread.startBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {
				throw RuntimeException("Service is already started")
			}
			object : Task {
				override fun cancel() {
					try {
						thread.stopNonBlockingOrThrowNotNeeded()
					} catch (e: NotNeededException) {}
					this@run.close()
				}
			}
		}
	}

	/**
	 * The chat calls go straight to the implementation, and unlike the request methods above, they
	 * do not touch the cache.
	 */
	@Blocking
	abstract fun getChatMessagesPortion(
		requestId: Long,
		portionId: Int?
	): GetRequestChatMessagesPortionOutput

	@Blocking
	abstract fun sendChatMessage(requestId: Long, text: String): Long

}
