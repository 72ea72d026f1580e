/*
 * Display model for the notifications screen: Empty when nothing is saved, otherwise NonEmpty with
 * one ready-formatted Notification per item.
 */
package weltaria.pma.ui.notifs.v

import ic.struct.list.List

sealed class NotificationsVState {

    data object Empty : NotificationsVState()

    data class NonEmpty(
        val notifications: List<Notification>
    ) : NotificationsVState()

    /**
     * notificationId comes back through notifyClickNotification to locate the source notification.
     */
    data class Notification(
        val notificationId: Long,
        val isRead: Boolean,
        val titleText: String,
        val bodyText: String,
        val timeText: String
    )

}
