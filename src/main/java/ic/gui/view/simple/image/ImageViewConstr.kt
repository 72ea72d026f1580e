package ic.gui.view.simple.image

import ic.graphics.image.Image
import ic.gui.scope.ext.views.image.Image as ImageOf

/**
 * The builder under the class name: the same as Image, filling the container unless sized.
 */
fun ImageView (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	scaleMode: ScaleMode = ScaleMode.Fit,
	getImage: () -> Image
) : ImageView = ImageOf(width = width, height = height, scaleMode = scaleMode, getImage = getImage)
