/*
 * Builds one request row's view state: its number, text, status, date text, thumbnail and
 * rate-button visibility, plus a subscription block that is present only for requests that are not
 * the user's own.
 */
package weltaria.pma.ui.requests.c.impl

import ic.base.throwables.IndexOutOfBoundsException
import ic.util.locale.Locale
import ic.util.text.time.formatTime

import weltaria.pma.model.requests.Request
import weltaria.pma.model.requests.ext.isRateable
import weltaria.pma.ui.common.requests.c.impl.generateRequestNumberText
import weltaria.pma.ui.common.requests.c.impl.getRequestStatusVState
import weltaria.pma.ui.requests.c.RequestsC
import weltaria.pma.ui.requests.c.impl.subscr.getSubscribersCountModifier
import weltaria.pma.ui.requests.c.impl.subscr.isSubscribed
import weltaria.pma.ui.requests.common.impl.getSubscribersCountText
import weltaria.pma.ui.requests.common.v.SubscriptionBlockVState
import weltaria.pma.ui.requests.v.RequestsVState

internal fun RequestsC.generateRequestVState(request: Request): RequestsVState.Request {
    val requestId = request.id
    val requestNumber = generateRequestNumberText(request)
    val requestText = request.text
    val requestStatus = getRequestStatusVState(request.status)
    // The date text uses a fixed uk-UA locale, unlike group labels, which use currentLocale.
    val dateString = formatTime(
        time = request.date,
        pattern = "dd MMMM",
        locale = Locale("uk", "UA"),
        toUseStandaloneMonth = false
    )
    // Falls back to the first image when there is no thumbnail
    val thumbnailImageUrl = request.thumbnailImageUrl ?: try {
        // An empty imagesUrls throws here and is caught, so the thumbnail is null only when both
        // sources are absent.
        request.imagesUrls.getOrThrowIndexOutOfBounds(0L)
    } catch (e: IndexOutOfBoundsException) {
        null
    }
    val readyForRating = request.isRateable

    val subscriptionButtonVState =
        if (!request.isMine) {
            val subscribed = isSubscribed(request)
            // The shown count is the request's subscribersCount plus getSubscribersCountModifier
            // for this request id, and it is worded according to the subscribed flag.
            val subscribersCountText =
                getSubscribersCountText(
                    res = thisResources,
                    isSubscribed = subscribed,
                    subscribersCount = request.subscribersCount + getSubscribersCountModifier(
                        requestId = request.id
                    )
                )
            // The button offers the opposite of the current state: Unsubscribe when subscribed,
            // Subscribe otherwise.
            val button =
                if (subscribed) SubscriptionBlockVState.Button.Unsubscribe
                else SubscriptionBlockVState.Button.Subscribe

            SubscriptionBlockVState(
                subscribersCountText = subscribersCountText,
                button = button
            )
        } else {
            // The user's own requests show no subscription block.
            null
        }

    return RequestsVState.Request(
        requestId = requestId,
        numberText = requestNumber,
        text = requestText,
        status = requestStatus,
        thumbnailImageUrl = thumbnailImageUrl,
        dateText = dateString,
        isRateRequestButtonVisible = readyForRating,
        subscriptionBlock = subscriptionButtonVState
    )
}
