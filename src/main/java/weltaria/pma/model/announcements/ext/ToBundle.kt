/*
 * Writes an Announcement into an Android Bundle and reads it back; both functions must share the
 * same keys, with the date stored as epoch milliseconds.
 */
package weltaria.pma.model.announcements.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import ic.util.time.Time
import weltaria.pma.model.announcements.Announcement

fun Announcement.toBundle(): Bundle = Bundle(
	"id" to id,
	"title" to title,
	"shortDescription" to shortDescription,
	"dateEpochMs" to date.epochMs,
	"thumbnailImageUrl" to thumbnailImageUrl,
	"imageUrl" to imageUrl,
	"body" to body,
)

fun Announcement.Companion.fromBundle(bundle: Bundle): Announcement = Announcement(
	id = (if (bundle.containsKey("id")) bundle.getLong("id") else null)!!,
	title = bundle.getString("title")!!,
	shortDescription = bundle.getString("shortDescription")!!,
	date = Time((if (bundle.containsKey("dateEpochMs")) bundle.getLong("dateEpochMs") else null)!!),
	thumbnailImageUrl = bundle.getString("thumbnailImageUrl"),
	imageUrl = bundle.getString("imageUrl"),
	body = bundle.getString("body")!!,
)
