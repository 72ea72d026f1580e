/*
 * Saved snapshot of the rating screen; the empty companion lets fromBundle attach as an extension.
 */
package weltaria.pma.ui.requests.rate.c

data class RateRequestCState(
    val requestId: Long,
    val rating: Int? = null,
    val comment: String? = null
) {
    companion object
}
