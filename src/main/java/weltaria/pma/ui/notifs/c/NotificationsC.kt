/*
 * Controller for the notifications screen: it loads saved notifications, turns them into view
 * state and handles the view's clicks. onOpen must run before any click, because the click handler
 * searches the list cached by updateNotifications. A click marks the notification read, then
 * either follows its redirect or reloads the list so the read flag shows. Subclasses supply the
 * actual navigation through goBack and goTo.
 */
package weltaria.pma.ui.notifs.c

import ic.base.throwables.NotExistsException
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.locale.currentLocale
import ic.util.text.time.formatTime
import ic.util.time.ext.isToday
import weltaria.pma.io.notifs.storage.markNotificationRead
import weltaria.pma.io.notifs.storage.getSavedNotifications
import weltaria.pma.model.notification.PmaNotification
import weltaria.pma.model.redirect.PmaRedirect
import weltaria.pma.ui.common.c.BaseController
import weltaria.pma.ui.notifs.v.NotificationsV
import weltaria.pma.ui.notifs.v.NotificationsVCallback
import weltaria.pma.ui.notifs.v.NotificationsVState

abstract class NotificationsC : BaseController<NotificationsV>(), NotificationsVCallback {

    /**
     * Snapshot from the last load; being lateinit, reading it before onOpen throws.
     */
    private lateinit var notifications: List<PmaNotification>

    private fun updateNotifications() {
        notifications = getSavedNotifications()
        // Zero saved notifications gives Empty; otherwise NonEmpty with one item per notification,
        // in storage order.
        v.state = if (notifications.length == 0L) {
            NotificationsVState.Empty
        } else {
            val notificationItems: EditableList<NotificationsVState.Notification> = DefaultEditableList()
            for (index in 0L until notifications.length) {
                val notification = notifications.get(index)
                val time = notification.time
                notificationItems.add(
                    NotificationsVState.Notification(
                        notificationId = notification.id,
                        isRead = notification.isRead,
                        titleText = notification.title,
                        bodyText = notification.body,
                        timeText = time.run {
                            // Today's notifications show only hour and minute, e.g. "14:05"; older
                            // ones add day and month, e.g. "03.07 / 14:05".
                            if (isToday()) formatTime(
                                pattern = "HH:mm",
                                locale = currentLocale,
                                false
                            ) else formatTime(
                                pattern = "dd.MM / HH:mm",
                                locale = currentLocale,
                                false
                            )
                        }
                    )
                )
            }
            NotificationsVState.NonEmpty(notificationItems)
        }
    }

    override fun onOpen() {
        updateNotifications()
    }

    override fun notifyClickBack() {
        goBack()
    }

    override fun notifyClickNotification(notificationId: Long) {
        val notification: PmaNotification = try {
            var index = 0L
            // Linear scan by id over the cached list; if ids repeat, the first match wins.
            while (index < notifications.length && notifications.get(index).id != notificationId) index++
            if (index >= notifications.length) throw NotExistsException
            notifications.get(index)
        } catch (e: NotExistsException) {
            throw RuntimeException()
        }
        // The notification is marked read before any navigation happens.
        markNotificationRead(
            notificationId = notificationId
        )
        when (
            val redirect: PmaRedirect? = notification.redirect
        ) {
            // Without a redirect the list is reloaded so the item appears read; with one,
            // navigation happens and no reload is done here.
            null -> updateNotifications()
            else -> goTo(redirect)
        }
    }

    protected abstract fun goBack()

    protected abstract fun goTo(redirect: PmaRedirect)

}
