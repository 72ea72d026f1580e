/*
 * Applies a fetched image to an ImageView as the last step of setImageFromUrl, and runs as the
 * action posted to the UI thread. It waits until the background thread has flagged the task as
 * registered, and then reports the task as finished to the scope. Only while the scope is still
 * open does it call onFinish and show the image, using the same branches as ImageView.setImage.
 */
package ic.android.ui.view.image.ext

import android.graphics.drawable.Animatable
import android.widget.ImageView
import ic.design.task.scope.TaskScope
import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap
import ic.graphics.image.ImageFromAndroidDrawable
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep

internal class SetImageFromUrlUiAction(

	private val scope: TaskScope,
	private val task: () -> Cancelable,
	private val isNotified: () -> Boolean,
	private val onFinish: () -> Unit,
	private val view: ImageView,
	private val image: Image?

) : Action {

	override fun run() {

		// Waits until the background thread has registered the task
		while (true) {
			@Suppress("KotlinConstantConditions") if (isNotified()) break
			// The flag is checked again after each sleep of 64.
			sleep(64)
		}

		// The finish is reported even when the scope is closed, so each registered task is matched
		// by a finish.
		scope.notifyTaskFinished(task())

		if (scope.isOpen) {

			// onFinish runs before the image is set on the view.
			onFinish()

			when (val image = image) {

				null -> {
					view.clearImage()
				}

				is ImageFromAndroidBitmap -> {
					view.setImageBitmap(
						image.androidBitmap
					)
				}

				is ImageFromAndroidDrawable -> {
					val androidDrawable = image.androidDrawable
					view.setImageDrawable(androidDrawable)
					if (androidDrawable is Animatable) {
						androidDrawable.start()
					}
				}

			}

		}

	}

}
