/*
 * Derives the full view state from rating, comment and sendTask and pushes it to the view in one
 * assignment.
 */
package weltaria.pma.ui.requests.rate.c.impl

import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.requests.rate.c.RateRequestC
import weltaria.pma.ui.requests.rate.v.RateRequestV
import weltaria.pma.ui.requests.rate.v.RateRequestVState
import weltaria.pma.ui.requests.rate.v.RateRequestVState.CommentBlockState

internal fun RateRequestC.applyVState() {
    val rating = rating
    val comment = comment
    val state = RateRequestVState(
        rating = rating,
        commentBlockState = when {
            // The comment block stays hidden until a rating exists; a null comment shows the
            // leave-comment button, and any string, even an empty one, shows the text field.
            rating == null -> CommentBlockState.None
            comment == null -> CommentBlockState.LeaveCommentButton
            else -> CommentBlockState.CommentTextField(
                text = comment
            )
        },
        sendButtonState = when {
            sendTask != null -> ButtonVState.Waiting
            rating == null -> ButtonVState.Inactive
            // Ratings below 4 require a non-blank comment: rating 3 with "  " gives Inactive,
            // while rating 5 with no comment gives Active. A running send shows Waiting before
            // either check.
            rating < 4 -> if (comment.isNullOrBlank()) ButtonVState.Inactive else ButtonVState.Active
            else -> ButtonVState.Active
        }
    )
    (v as RateRequestV).state = state
}
