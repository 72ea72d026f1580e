/*
 * Loads named images from the graphics platform's resources through a RamCache keyed by name;
 * getResImage turns a missing image into a RuntimeException carrying that name.
 */
package ic.storage.res

import ic.base.throwables.NotExistsException
import ic.graphics.image.Image
import ic.graphics.platform.graphicsPlatform
import ic.util.cache.RamCache

private val cache = RamCache<String, Image>()

@Throws(NotExistsException::class)
fun getResImageOrThrow(name: String): Image = cache.getOr(name) {
    graphicsPlatform.resources.getImageOrThrow(name)
}

fun getResImage(name: String): Image = try {
    getResImageOrThrow(name)
} catch (notExists: NotExistsException) {
    throw RuntimeException("name: $name")
}
