/*
 * An immutable snapshot of the rate-request screen. It holds a nullable rating, one of three
 * comment-block variants (the text field variant carries its text), and the send button's state.
 */
package weltaria.pma.ui.requests.rate.v

import weltaria.pma.ui.common.v.ButtonVState

data class RateRequestVState(
    val rating: Int?,
    val commentBlockState: CommentBlockState,
    val sendButtonState: ButtonVState,
) {
    sealed class CommentBlockState {
        data object None : CommentBlockState()
        data object LeaveCommentButton : CommentBlockState()
        data class CommentTextField(val text: String) : CommentBlockState()
    }
}
