/*
 * Converts a Survey, its options and its vote to Android Bundles and back. Each toBundle writes
 * the keys its matching fromBundle reads, with one nested Bundle per option and one for the vote.
 */
package weltaria.pma.model.surveys.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.time.Time

import weltaria.pma.model.surveys.Survey

fun Survey.Companion.fromBundle(bundle: Bundle) = Survey(
  id = (if (bundle.containsKey("id")) bundle.getLong("id") else null)!!,
  thumbnailImageUrl = bundle.getString("thumbnailImageUrl"),
  imageUrl = bundle.getString("imageUrl"),
  question = bundle.getString("question")!!,
  description = bundle.getString("description")!!,
  createdAt = Time((if (bundle.containsKey("createdAtEpochMs")) bundle.getLong("createdAtEpochMs") else null)!!),
  options = run {
    // Options must arrive as an array of Bundle parcelables. A missing array throws at the !!, and
    // any element that is not a Bundle fails the cast.
    val optionBundles: List<Bundle> = bundle.getParcelableArray("options")?.let { array ->
      DefaultEditableList<Bundle>().apply {
        for (parcelable in array) add(parcelable as Bundle)
      }
    }!!
    DefaultEditableList<Survey.Option>().apply {
      for (index in 0L until optionBundles.length) {
        add(Survey.Option.fromBundle(optionBundles.get(index)))
      }
    }
  },
  myVote = bundle.getBundle("voted")?.let { Survey.MyVote.fromBundle(it) }
)

fun Survey.toBundle() = Bundle(
  "id" to id,
  "thumbnailImageUrl" to thumbnailImageUrl,
  "imageUrl" to imageUrl,
  "question" to question,
  "description" to description,
  "createdAtEpochMs" to createdAt.epochMs,
  "options" to DefaultEditableList<Bundle>().apply {
    for (index in 0L until options.length) {
      add(options.get(index).toBundle())
    }
  },
  "voted" to myVote?.toBundle()
)

fun Survey.Option.Companion.fromBundle(bundle: Bundle) = Survey.Option(
  id = (if (bundle.containsKey("pmaId")) bundle.getLong("pmaId") else null)!!,
  text = bundle.getString("text")!!,
  votesCount = (if (bundle.containsKey("votesCount")) bundle.getInt("votesCount") else null)!!
)

fun Survey.Option.toBundle() = Bundle(
  "pmaId" to id,
  "text" to text,
  "votesCount" to votesCount
)

fun Survey.MyVote.Companion.fromBundle(bundle: Bundle) = Survey.MyVote(
  selectedOptionId = (if (bundle.containsKey("selectedOptionIndex")) bundle.getLong("selectedOptionIndex") else null)!!
)

fun Survey.MyVote.toBundle() = Bundle(
  "selectedOptionIndex" to selectedOptionId
)
