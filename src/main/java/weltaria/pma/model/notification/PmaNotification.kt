/*
 * Immutable notification record holding an identifier, timestamp, read flag, title, body and an
 * optional redirect.
 */
package weltaria.pma.model.notification

import ic.util.time.Time
import weltaria.pma.model.redirect.PmaRedirect

data class PmaNotification (
    val id: Long,
    val time: Time,
    val isRead: Boolean,
    val title: String,
    val body: String,
    val redirect: PmaRedirect?
) {
    companion object
}
