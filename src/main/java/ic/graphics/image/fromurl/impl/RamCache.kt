/*
 * One shared in-memory cache of images, keyed by URL and resize mode.
 */
package ic.graphics.image.fromurl.impl

import ic.graphics.image.Image
import ic.util.cache.RamCache

@PublishedApi
internal val imagesFromUrlRamCache = RamCache<UrlAndResizeMode, Image>()
