/*
 * Converts RateRequestCState to and from an Android Bundle under the keys requestId, rating and
 * comment.
 */
package weltaria.pma.ui.requests.rate.c.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.ui.requests.rate.c.RateRequestCState

inline fun RateRequestCState.toBundle() =
    Bundle(
        "requestId" to requestId,
        "rating" to rating,
        "comment" to comment
    )

inline fun RateRequestCState.Companion.fromBundle(bundle: Bundle) =
    RateRequestCState(
        requestId = (if (bundle.containsKey("requestId")) bundle.getLong("requestId") else null) !!,
        rating = if (bundle.containsKey("rating")) bundle.getInt("rating") else null,
        comment = bundle.getString("comment")
    )
