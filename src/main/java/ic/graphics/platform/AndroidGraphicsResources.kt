package ic.graphics.platform

import android.graphics.BitmapFactory
import ic.android.app.thisApp
import ic.android.storage.res.getResBitmap
import ic.android.storage.res.getResIdOrThrowNotExists
import ic.base.throwables.NotExistsException
import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap
import java.io.IOException

/**
 * An image is read from the assets at its path, else from the drawable resource of that name.
 */
internal object AndroidGraphicsResources : GraphicsResources {

	@Throws(NotExistsException::class)
	override fun getImageOrThrow (name: String): Image {
		val fromAssets = try {
			thisApp.assets.open(name).use { BitmapFactory.decodeStream(it) }
		} catch (e: IOException) {
			null
		}
		return ImageFromAndroidBitmap(
			fromAssets ?: getResBitmap(getResIdOrThrowNotExists("drawable", name))
		)
	}

}
