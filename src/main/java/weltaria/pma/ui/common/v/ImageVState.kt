/*
 * Names an image source as either a loaded image or a URL.
 */
package weltaria.pma.ui.common.v

import ic.graphics.image.Image

sealed class ImageVState {

	/**
	 * The private id takes part in equality, so identical images with different ids compare
	 * unequal.
	 */
	data class ByImage(val image: Image, private val id: Long = 0) : ImageVState()

	data class ByUrl(val imageUrl: String, private val id: Long = 0) : ImageVState()

}
