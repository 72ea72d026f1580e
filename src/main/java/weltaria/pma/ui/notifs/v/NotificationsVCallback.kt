/*
 * Actions the notifications view reports to its controller, which NotificationsC implements.
 */
package weltaria.pma.ui.notifs.v

interface NotificationsVCallback {

    fun notifyClickBack()

    fun notifyClickNotification(notificationId: Long)

}
