/*
 * Receives the request screen's click notifications, one method per user action.
 */
package weltaria.pma.ui.requests.request.v

interface RequestVCallback {

    fun notifyClickBack()

    fun notifyClickOpenChat()

    fun notifyClickRateRequest()

    fun notifyClickSubscription()

}
