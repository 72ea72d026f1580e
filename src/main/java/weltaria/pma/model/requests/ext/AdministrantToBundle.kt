/*
 * Converts a Worker to and from an Android Bundle under fixed string keys, and fromBundle must
 * read the same keys that toBundle writes.
 */
package weltaria.pma.model.requests.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.model.requests.Worker

fun Worker.toBundle() = Bundle(
	"id" to id,
	"positionId" to positionId,
	"photoUrl" to photoUrl,
	"name" to name,
	"position" to position,
)

/**
 * A missing required key ends in a NullPointerException, while a missing photoUrl gives null; the
 * containsKey checks are needed because getLong returns 0 for an absent key.
 */
fun Worker.Companion.fromBundle(bundle: Bundle) = Worker(
	id = (
		if (bundle.containsKey("id")) bundle.getLong("id") else null
	)!!,
	positionId = (
		if (bundle.containsKey("positionId")) bundle.getLong("positionId") else null
	)!!,
	photoUrl = bundle.getString(
		"photoUrl"
	),
	name = bundle.getString(
		"name"
	)!!,
	position = bundle.getString(
		"position"
	)!!,
)
