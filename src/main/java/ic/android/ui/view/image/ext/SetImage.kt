/*
 * Shows a library Image in an ImageView. Null clears the view, a bitmap image is set directly, and
 * a drawable image is set and then started if it is animatable.
 */
package ic.android.ui.view.image.ext

import android.graphics.drawable.Animatable
import android.widget.ImageView
import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap
import ic.graphics.image.ImageFromAndroidDrawable

fun ImageView.setImage(image: Image?) {
	when (image) {

		null -> {
			clearImage()
		}

		is ImageFromAndroidBitmap -> {
			setImageBitmap(
				image.androidBitmap
			)
		}

		is ImageFromAndroidDrawable -> {
			val androidDrawable = image.androidDrawable
			setImageDrawable(androidDrawable)
			// An Animatable drawable plays only once start() is called on it.
			if (androidDrawable is Animatable) {
				androidDrawable.start()
			}
		}

	}
}
