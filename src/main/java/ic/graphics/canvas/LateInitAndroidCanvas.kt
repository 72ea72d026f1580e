package ic.graphics.canvas

import android.graphics.Canvas as AndroidLibraryCanvas

/**
 * An AndroidCanvas whose target is set after creation, before each draw.
 */
class LateInitAndroidCanvas : AndroidCanvas() {

	private lateinit var thisAndroidCanvas: AndroidLibraryCanvas

	override val androidCanvas: AndroidLibraryCanvas get() = thisAndroidCanvas

	fun setAndroidCanvas (androidCanvas: AndroidLibraryCanvas) {
		thisAndroidCanvas = androidCanvas
	}

}
