/*
 * Loads an image from a URL into an ImageView on a background thread. A weak-keyed map records the
 * last URL requested for each view, so a repeated request for the same URL is skipped. The view is
 * blanked, and then a SetImageFromUrlBackgroundThread fetches the image. The returned Task stops
 * that thread and closes its scope.
 */
package ic.android.ui.view.image.ext

import android.widget.ImageView
import ic.base.R
import ic.base.kfunctions.DoNothing
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.graphics.util.ResizeMode
import ic.struct.map.ephemeral.EphemeralKeysMap
import ic.struct.value.ephemeral.Ephemeral
import ic.struct.value.ephemeral.Weak

/**
 * Each view key is wrapped by Weak through createEphemeralKey. The value is the URL last requested
 * for that view.
 */
val alreadySetImageUrls: EphemeralKeysMap<ImageView, String> = object : EphemeralKeysMap<ImageView, String>() {
	override fun createEphemeralKey(key: Any): Ephemeral<Any> = Weak(key)
}


fun ImageView.setImageFromUrl(
	urlString: String?,
	resizeMode: ResizeMode = ResizeMode.LeaveAsIs,
	onFinish: () -> Unit = DoNothing
): Task? {

	if (urlString != null) {

		// A repeat of the recorded URL only reports the finish and returns no task, so no reload
		// happens.
		if (alreadySetImageUrls[this] == urlString) {
			onFinish()
			return null
		}

		alreadySetImageUrls[this] = urlString

	}

	// The view is blanked before the load, so the previous image does not show while the new one
	// loads.
	setImageResource(R.color.transparent)

	// A null URL resets the recorded URL; a blank one has already been recorded.
	if (urlString == null || urlString.isBlank()) {
		if (urlString == null) alreadySetImageUrls[this] = ""
		onFinish()
		return null
	}


	// The thread and its UI action share this scope. Once cancel closes it, they skip onFinish and
	// do not touch the view.
	val scope = CloseableTaskScope()

	val thread = SetImageFromUrlBackgroundThread(
		scope, urlString, resizeMode, onFinish, this
	)

	try {
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}

	return object : Task {
		override fun cancel() {
			try {
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			scope.close()
			// The recorded URL is cleared only if no later call has replaced it, so a later
			// request for the same URL loads again.
			if (alreadySetImageUrls[this@setImageFromUrl] == urlString) alreadySetImageUrls[this@setImageFromUrl] = ""
		}
	}

}
