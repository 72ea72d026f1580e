/*
 * Builds a MessagingV from a function, passing each showNotification call to that function
 * unchanged.
 */
package weltaria.pma.push.v

import weltaria.pma.model.notification.PmaNotification

fun MessagingV(
    showNotification: (PmaNotification) -> Unit
): MessagingV {
    return object : MessagingV {
        override fun showNotification(notification: PmaNotification) {
            showNotification(notification)
        }
    }
}
