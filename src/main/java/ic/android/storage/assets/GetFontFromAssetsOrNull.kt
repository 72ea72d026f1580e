package ic.android.storage.assets

import android.graphics.Typeface
import ic.android.app.thisApp

/**
 * The font file at this path under assets, or null when there is none.
 */
fun getFontFromAssetsOrNull(path: String): Typeface? = try {
	Typeface.createFromAsset(thisApp.assets, path)
} catch (e: RuntimeException) {
	null
}
