/*
 * Serves a job's result from a cache and, on a miss, runs the job at most once per cache key at a
 * time, sharing its outcome with every caller waiting on that key. The per-key CacheStatus holds
 * the running task and the waiting callbacks; all reads and writes of it happen under its mutex,
 * while callbacks are notified outside it.
 */
package ic.design.task.cache.impl

import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.collection.ext.copy.copyToList
import ic.struct.map.editable.EditableMap
import ic.util.cache.Cache
import ic.util.load.LoadMode
import ic.util.log.LogLevel
import ic.util.log.globalLogger

// Writes a verbose message under the global logger's lock, if verbose logging is enabled
private fun logVerbose (message: String) {
	val logger = globalLogger
	if (!logger.isLogLevelEnabled(LogLevel.Verbose)) return
	val loggerMutex = (logger as Mutable).mutex
	loggerMutex.seize()
	try {
		logger.implementLog(LogLevel.Verbose, "StartWithCacheFirst", message)
	} finally {
		loggerMutex.release()
	}
}

fun <Input, Output, Failure, Progress, CacheKey> startWithCacheFirst (
		job: JobWithFailureAndProgress<Input, Output, Failure, Progress>,
		cache: Cache<CacheKey, Output>,
		cacheStatuses: EditableMap<CacheKey, CacheStatus<Output, Failure, Progress>>,
		input: Input,
		loadMode: LoadMode.CacheFirst,
		callback: JobCallbackWithFailureAndProgress<in Output, in Failure, Progress>,
		cacheKey: CacheKey
): Task? {

	// Used only to tag this call's log lines by hash code.
	val mutex = Mutex()

	logVerbose("${ mutex.hashCode() } start")

	// Lookup and insert happen as one step under the map's lock when it has one, so concurrent
	// callers share one status.
	val status: CacheStatus<Output, Failure, Progress> = if (cacheStatuses is Mutable) {
		val statusesMutex = cacheStatuses.mutex
		statusesMutex.seize()
		try {
			cacheStatuses[cacheKey] ?: CacheStatus<Output, Failure, Progress>().also { cacheStatuses[cacheKey] = it }
		} finally {
			statusesMutex.release()
		}
	} else {
		cacheStatuses[cacheKey] ?: CacheStatus<Output, Failure, Progress>().also { cacheStatuses[cacheKey] = it }
	}

	val statusMutex = status.mutex
	statusMutex.seize()
	try {

		try {
			callback.notifySuccess(
					cache.getOrThrow(cacheKey, loadMode.expireDuration)
			)
			return null
		}

		catch (ignored: NotExistsException) {

			status.callbacks.add(callback)

			// Only the first caller to miss starts the job; later callers just wait in the
			// callback set for its outcome.
			if (status.currentTask == null) {

				status.currentTask = job.start(
						input,
						object : BaseJobCallbackWithFailureAndProgress<Output, Failure, Progress>() {

							override val isProgressEnabled = true

							override fun onProgress(progress: Progress) {
								callback.notifyProgress(progress)
							}

							override fun onFailure(failure: Failure) {

								logVerbose("${ mutex.hashCode() } onFailure")

								val failureMutex = status.mutex
								failureMutex.seize()
								val callbacks = try {
									status.currentTask = null
									// Copying then emptying under the lock makes callbacks
									// registered later wait for a new run; notifying happens after
									// release.
									status.callbacks.copyToList.also {
										status.callbacks.empty()
									}
								} finally {
									failureMutex.release()
								}
								callbacks.forEach {
									it.notifyFailure(failure)
								}
							}

							override fun onSuccess(output: Output) {

								logVerbose("${ mutex.hashCode() } onSuccess")

								// The cache is written before the status is cleared, so a caller
								// arriving after currentTask becomes null finds the value instead
								// of starting another job.
								cache[cacheKey] = output
								val successMutex = status.mutex
								successMutex.seize()
								val callbacks = try {
									status.currentTask = null
									status.callbacks.copyToList.also {
										status.callbacks.empty()
									}
								} finally {
									successMutex.release()
								}
								callbacks.forEach {
									it.notifySuccess(output)
								}
							}

							override fun onFinish() {}

						}
				)

			}

		}

	} finally {
		statusMutex.release()
	}

	return object : Task {

		override fun cancel() {

			logVerbose("${ mutex.hashCode() } cancel")

			val cancelMutex = status.mutex
			cancelMutex.seize()
			try {
				// Only this caller's callback is detached; the shared job keeps running and still
				// fills the cache for others.
				status.callbacks.removeIfExists(callback)
			} finally {
				cancelMutex.release()
			}

		}

	}

}
