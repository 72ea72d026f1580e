/*
 * Converts a Request to a Bundle and back, nesting workers and history items as child Bundles
 * built by their own converters. The date is stored as epoch milliseconds and the status as its
 * name id. fromBundle reads the keys that toBundle writes. Every field except thumbnailImageUrl
 * and imagesUrls is required, so a missing key ends in a NullPointerException.
 */
package weltaria.pma.model.requests.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.fromarray.ListFromArray
import ic.util.time.Time

import weltaria.pma.model.requests.Request
import weltaria.pma.model.requests.Worker

fun Request.toBundle(): Bundle {
	val workers = DefaultEditableList<Bundle>()
	// Indexes run over Long because the list length is a Long.
	for (index in 0L until this.workers.length) workers.add(this.workers[index].toBundle())
	val history = DefaultEditableList<Bundle>()
	for (index in 0L until this.history.length) history.add(this.history[index].toBundle())
	// workers and history go in as lists of Bundles, which fromBundle reads back with
	// getParcelableArray.
	return Bundle(
		"id" to id,
		"number" to number,
		"text" to text,
		"dateEpochMs" to date.epochMs,
		"statusNameId" to status.nameId,
		"isRated" to isRated,
		"workers" to workers,
		"imagesUrls" to imagesUrls,
		"history" to history,
		"thumbnailImageUrl" to thumbnailImageUrl,
		"isMine" to isMine,
		"isSubscribed" to isSubscribed,
		"subscribersCount" to subscribersCount,
	)
}

fun Request.Companion.fromBundle(bundle: Bundle): Request {
	val workers = DefaultEditableList<Worker>()
	// Each element is cast to Bundle to match the child Bundles written by toBundle.
	bundle.getParcelableArray("workers")!!.forEach { elem ->
		workers.add(
			Worker.fromBundle(elem as Bundle)
		)
	}
	val history = DefaultEditableList<Request.HistoryItem>()
	bundle.getParcelableArray("history")!!.forEach { elem ->
		history.add(
			Request.HistoryItem.fromBundle(elem as Bundle)
		)
	}
	// Boolean, Long and Int fields check containsKey first because Bundle getters return false or
	// 0 for a missing key, and imagesUrls falls back to an empty List when absent.
	return Request(
		id = (
			if (bundle.containsKey("id")) bundle.getLong("id") else null
		)!!,
		number = bundle.getString(
			"number"
		)!!,
		text = bundle.getString(
			"text"
		)!!,
		isMine = (
			if (bundle.containsKey("isMine")) bundle.getBoolean("isMine") else null
		)!!,
		date = Time(
			epochMs = (
				if (bundle.containsKey("dateEpochMs")) bundle.getLong("dateEpochMs") else null
			)!!
		),
		thumbnailImageUrl = bundle.getString(
			"thumbnailImageUrl"
		),
		status = Request.Status.byNameId(
			bundle.getString("statusNameId")!!
		),
		isRated = (
			if (bundle.containsKey("isRated")) bundle.getBoolean("isRated") else null
		)!!,
		workers = workers,
		imagesUrls = bundle.getStringArray("imagesUrls")
			?.let { ListFromArray(it, true) }
			?: List(),
		history = history,
		isSubscribed = (
			if (bundle.containsKey("isSubscribed")) bundle.getBoolean("isSubscribed") else null
		)!!,
		subscribersCount = (
			if (bundle.containsKey("subscribersCount")) bundle.getInt("subscribersCount") else null
		)!!
	)
}
