/*
 * Declares a one-method contract that receives a PmaNotification to show.
 */
package weltaria.pma.push.v

import weltaria.pma.model.notification.PmaNotification

interface MessagingV {
    fun showNotification(notification: PmaNotification)
}
