/*
 * Loads named images, throwing NotExistsException when no image of that name exists.
 */
package ic.graphics.platform

import ic.base.throwables.NotExistsException
import ic.graphics.image.Image

internal interface GraphicsResources {

	@Throws(NotExistsException::class)
	fun getImageOrThrow (name: String): Image

}
