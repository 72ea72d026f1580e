/*
 * Converts a Camera to an Android Bundle and back; both functions must use the same keys, so
 * previewImageUrl travels under "thumbnailImageUrl".
 */
package weltaria.pma.model.cameras.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.model.cameras.Camera

internal fun Camera.toBundle(): Bundle {
	return Bundle(
		"id" to id,
		"name" to name,
		"thumbnailImageUrl" to previewImageUrl,
		"videoUrl" to videoUrl,
	)
}

internal fun Camera.Companion.fromBundle(bundle: Bundle): Camera {
	return Camera(
		id = (if (bundle.containsKey("id")) bundle.getLong("id") else null)!!,
		name = bundle.getString("name")!!,
		previewImageUrl = bundle.getString("thumbnailImageUrl"),
		videoUrl = bundle.getString("videoUrl")!!,
	)
}
