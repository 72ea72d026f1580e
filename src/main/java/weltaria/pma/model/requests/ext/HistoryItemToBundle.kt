/*
 * Stores a request history item in a Bundle as epoch milliseconds plus the status name id, and
 * rebuilds it from the same two keys.
 */
package weltaria.pma.model.requests.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle
import ic.util.time.Time

import weltaria.pma.model.requests.Request

fun Request.HistoryItem.toBundle() = Bundle(
	"timeEpochMs" to time.epochMs,
	"statusNameId" to status.nameId,
)

/**
 * Both keys are required: a missing key throws a NullPointerException, and an unknown status id
 * throws from byNameId.
 */
fun Request.HistoryItem.Companion.fromBundle(bundle: Bundle) = Request.HistoryItem(
	time = Time(
		epochMs = (
			if (bundle.containsKey("timeEpochMs")) bundle.getLong("timeEpochMs") else null
		)!!
	),
	status = Request.Status.byNameId(
		bundle.getString("statusNameId")!!
	),
)
