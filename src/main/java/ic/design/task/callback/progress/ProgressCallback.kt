package ic.design.task.callback.progress

/**
 * Receives the progress of a task; with isProgressEnabled false, progress is not delivered.
 */
interface ProgressCallback<in Progress> {

	val isProgressEnabled: Boolean get() = true

	fun onProgress (progress: Progress)

	fun notifyProgress (progress: Progress) {
		if (isProgressEnabled) onProgress(progress)
	}

}
