/*
 * Delivers an image for a URL through callbacks instead of returning it. A cache hit calls
 * onFinish and then onSuccess right away on the caller's thread and returns null. A miss starts a
 * background thread that downloads, parses and resizes the image, then posts onFinish and the
 * callback that matches the result to the UI thread. Each posted block is registered in a shared
 * task scope, and the returned Task stops the thread and closes that scope so callbacks that have
 * not yet run are skipped.
 */
package ic.graphics.image.fromurl

import ic.base.throwables.IoException
import ic.base.throwables.NotExistsException
import ic.base.throwables.NotNeededException
import ic.base.throwables.UnableToParseException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.graphics.image.Image
import ic.graphics.image.ext.copyResize
import ic.graphics.image.fromurl.impl.getImageFileFromServer
import ic.graphics.image.fromurl.impl.imagesFromUrlRamCache
import ic.graphics.image.fromurl.impl.parseImageOrThrowUnableToParse
import ic.graphics.image.fromurl.impl.UrlAndResizeMode
import ic.graphics.util.ResizeMode
import ic.ifaces.cancelable.Cancelable
import ic.network.http.HttpException
import ic.network.http.response.HttpResponse
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import java.util.concurrent.atomic.AtomicBoolean

@Deprecated("Use blocking function")
fun loadImageFromUrlCacheFirst(
	urlString: String,
	resizeMode: ResizeMode = ResizeMode.LeaveAsIs,
	onFinish: () -> Unit = {},
	onConnectionFailure: () -> Unit,
	onHttpError: (HttpResponse) -> Unit,
	onUnableToParse: () -> Unit,
	onSuccess: (Image) -> Unit
): Task? {

	// A cache miss throws NotExistsException, which is swallowed so control falls through to the
	// background path.
	try {

		val image = imagesFromUrlRamCache.getOrThrow(
			UrlAndResizeMode(
				urlString = urlString,
				resizeMode = resizeMode
			)
		)

		onFinish()

		onSuccess(image)

		return null

	} catch (e: NotExistsException) {
	}

	val taskScope: CloseableTaskScope = CloseableTaskScope()

	val thread = object : Thread() {

		override fun toDoInBackground() {

			val scope = taskScope

			try {

				val image = parseImageOrThrowUnableToParse(getImageFileFromServer(urlString), urlString)
					.copyResize(resizeMode)

				if (scope.isOpen) {

					// The UI block may run before notifyTaskStarted below, so it spins on this
					// flag; this keeps the scope from seeing the task finish before it started and
					// ensures the lateinit task is assigned before the block reads it.
					val isNotified = AtomicBoolean(false)

					lateinit var task: Cancelable

					task = doInUiThread {

						while (
							!isNotified.get()
						)
							sleep(64)

						scope.notifyTaskFinished(
							task = task
						)

						// This is checked again on the UI thread because cancel may have closed
						// the scope after the background thread's check.
						if (scope.isOpen) {
							onFinish()
							onSuccess(image)
						}
					}

					scope.notifyTaskStarted(
						task = task
					)

					isNotified.set(true)
				}

			} catch (e: IoException) {

				if (scope.isOpen) {

					val isNotified = AtomicBoolean(false)

					lateinit var task: Cancelable

					task = doInUiThread {

						while (
							!isNotified.get()
						)
							sleep(64)

						scope.notifyTaskFinished(
							task = task
						)

						if (scope.isOpen) {
							onFinish()
							onConnectionFailure()
						}
					}

					scope.notifyTaskStarted(
						task = task
					)

					isNotified.set(true)
				}

			} catch (e: HttpException) {

				if (scope.isOpen) {

					val isNotified = AtomicBoolean(false)

					lateinit var task: Cancelable

					task = doInUiThread {

						while (
							!isNotified.get()
						)
							sleep(64)

						scope.notifyTaskFinished(
							task = task
						)

						if (scope.isOpen) {
							onFinish()
							onHttpError(e.response)
						}
					}

					scope.notifyTaskStarted(
						task = task
					)

					isNotified.set(true)
				}

			} catch (e: UnableToParseException) {

				if (scope.isOpen) {

					val isNotified = AtomicBoolean(false)

					lateinit var task: Cancelable

					task = doInUiThread {

						while (
							!isNotified.get()
						)
							sleep(64)

						scope.notifyTaskFinished(
							task = task
						)

						if (scope.isOpen) {
							onFinish()
							onUnableToParse()
						}
					}

					scope.notifyTaskStarted(
						task = task
					)

					isNotified.set(true)
				}
			}
		}
	}

	try {
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		// The thread was created just above, so NotNeededException is rethrown as an unchecked
		// exception.
		throw RuntimeException("Service is already started")
	}

	return object : Task {

		override fun cancel() {

			try {
				// NotNeededException here means there is nothing to stop, so it is ignored and the
				// scope is still closed.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}

			taskScope.close()
		}
	}
}
