/*
 * Converts a CommunityCState to and from a Bundle by storing its case under the "type" key, and
 * restores it by reading that key back.
 */
package weltaria.pma.ui.community.c.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.ui.community.c.CommunityCState

fun CommunityCState.toBundle(): Bundle = Bundle(
	"type" to when (this) {
		is CommunityCState.Announcements -> "Announcements"
		is CommunityCState.Articles -> "Articles"
		is CommunityCState.Votings -> "Votings"
		is CommunityCState.Surveys -> "Interviews"
	},
)

/**
 * A missing "type" key fails at the non-null assertion, and an unknown string throws. The Surveys
 * case is stored as "Interviews", so both functions must change together.
 */
fun CommunityCState.Companion.fromBundle(bundle: Bundle): CommunityCState =
	when (val typeString = bundle.getString("type")!!) {
		"Announcements" -> CommunityCState.Announcements
		"Articles" -> CommunityCState.Articles
		"Votings" -> CommunityCState.Votings
		"Interviews" -> CommunityCState.Surveys
		else -> throw RuntimeException("type: $typeString")
	}
