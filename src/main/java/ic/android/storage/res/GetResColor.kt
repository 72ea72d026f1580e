/*
 * Resolves color resources through the app's resources. getResColor keeps one Color per resource
 * id in an in-memory cache and returns its ARGB Int.
 */
package ic.android.storage.res

import ic.android.app.thisApp
import ic.graphics.color.Color
import ic.util.cache.RamCache

private val colorsCache = RamCache<Int, Color>()

fun getResColorArgb(resId: Int) : Int =
    thisApp.resources.getColor(resId)

fun getResColor(resId: Int) : Int {

    val color = colorsCache.getOr(resId) {
        Color(
            argb = getResColorArgb(resId)
        )
    }

    return color.argb

}
