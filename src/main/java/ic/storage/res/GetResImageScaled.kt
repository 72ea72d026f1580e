/*
 * Builds images resized from their native density to the current screen density and caches each
 * result by name and native density.
 */
package ic.storage.res

import ic.base.throwables.NotExistsException
import ic.graphics.image.Image
import ic.gui.dim.dp.screenDensityFactor
import ic.util.cache.RamCache

private val cache = RamCache<Key, Image>()

fun getResImage(name: String, nativeDensityFactor: Float): Image =
    cache.getOr(Key(name, nativeDensityFactor)) {
        (
            try {
                // The unscaled image comes through the name-keyed image cache, and a missing one
                // becomes a RuntimeException with the name.
                getResImageOrThrow(name)
            } catch (notExists: NotExistsException) {
                throw RuntimeException("name: $name")
            }
        ).run {
            // Example: screen factor 3 and native factor 2 give scale 1.5, so 100x40 becomes
            // 150x60; toLong drops any fraction.
            val scale = screenDensityFactor / nativeDensityFactor
            copyResize(
                width = (width * scale).toLong(),
                height = (height * scale).toLong()
            )
        }
    }
