/*
 * Requests the application side handles: posting a notification, or fetching the launch message,
 * which is answered with null.
 */
package weltaria.pma.ui.pma.external

import weltaria.pma.model.notification.PmaNotification

sealed class PmaAppOutput {

    class ShowNotification(val pmaNotification: PmaNotification) : PmaAppOutput()

    object GetLaunchPmaMessage : PmaAppOutput()
}
