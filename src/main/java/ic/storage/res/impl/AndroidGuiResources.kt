/*
 * Supplies fonts on Android. The default fonts build a new AndroidFont from a system typeface and
 * style on every access. A named font is taken first from the app's font resources and otherwise
 * from assets at the same path.
 */
package ic.storage.res.impl

import android.graphics.Typeface
import android.os.Build
import ic.android.app.thisApp
import ic.android.storage.assets.getFontFromAssetsOrNull
import ic.android.storage.res.getResIdOrThrowNotExists
import ic.base.throwables.NotExistsException
import ic.gui.font.AndroidFont
import ic.gui.font.Font

object AndroidGuiResources : GuiResources {

    override val defaultFont: AndroidFont get() = AndroidFont(null, Typeface.NORMAL)

    override val defaultBoldFont: AndroidFont get() = AndroidFont(null, Typeface.BOLD)

    override val defaultMonospaceFont: AndroidFont get() = AndroidFont(Typeface.MONOSPACE, Typeface.NORMAL)

    override fun getFontOrNull(path: String, fontName: String): Font? = (
            (
                    try {
                        val resId = getResIdOrThrowNotExists("font", path)
                        // Resources.getFont exists only from Android O (API 26), so older devices
                        // get null here and fall through to the assets lookup.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            thisApp.resources.getFont(resId)
                        } else null
                    } catch (notExists: NotExistsException) {
                        // A missing font resource is not an error; the assets lookup below runs
                        // instead.
                        null
                    }
            ) ?: getFontFromAssetsOrNull(path)
    )?.let { AndroidFont(it) }

}
