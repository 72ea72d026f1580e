/*
 * Follows a pending redirect if getRedirect returns one; otherwise it opens a fresh main screen.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.io.redirect.getRedirect
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.ext.goTo

internal fun PmaC.goToMainAndFollowRedirect() {
    val pmaRedirect = getRedirect()
    // Notification permission is requested only on this path, after Main is set, and not when
    // following a redirect.
    if (pmaRedirect == null) {
        setState(PmaCState.Main())
        requestNotificationPermission()
    } else {
        goTo(redirect = pmaRedirect)
    }
}
