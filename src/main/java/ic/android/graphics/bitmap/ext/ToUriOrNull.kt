package ic.android.graphics.bitmap.ext

import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import ic.android.app.thisApp

/**
 * Stores the bitmap in the media store so other apps can open it; null when it can't be stored.
 */
@Suppress("DEPRECATION")
fun Bitmap.toUriOrNull(): Uri? = try {
	MediaStore.Images.Media.insertImage(thisApp.contentResolver, this, null, null)?.let(Uri::parse)
} catch (e: Exception) {
	null
}
