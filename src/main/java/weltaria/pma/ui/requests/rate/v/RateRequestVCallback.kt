/*
 * The view sends these events: back, a rating change, a leave-comment click, comment text edits
 * and send.
 */
package weltaria.pma.ui.requests.rate.v

interface RateRequestVCallback {
    fun notifyClickBack()
    fun notifyChangeRating(rating: Int)
    fun notifyClickLeaveComment()
    fun notifyChangeCommentText(text: String)
    fun notifyClickSend()
}
