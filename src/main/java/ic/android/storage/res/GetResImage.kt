/*
 * Wraps a resource bitmap as an Image and caches it by resource id in a RamCache, so that later
 * lookups for the same id go through that cache.
 */
package ic.android.storage.res

import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap
import ic.util.cache.Cache
import ic.util.cache.RamCache

private val imagesByResId: Cache<Int, Image> = RamCache()

fun getResImage(resId: Int) : Image = imagesByResId.getOr(resId) {
    ImageFromAndroidBitmap(
        androidBitmap = getResBitmap(resId)
    )
}
