package weltaria.pma.ui.pma.c.impl.childc

import weltaria.pma.model.redirect.PmaRedirect
import weltaria.pma.ui.notifs.c.NotificationsC
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.ext.goTo
import weltaria.pma.ui.pma.c.impl.innav.goBack

internal fun PmaC.initNotificationsC(): NotificationsC {
    return object : NotificationsC() {

        override fun goBack() =
            this@initNotificationsC.goBack()

        /**
         * Calling it on PmaC selects the top-level goTo, so the redirect is handled for PmaC instead of
         * recursing into this override.
         */
        override fun goTo(redirect: PmaRedirect) = this@initNotificationsC.goTo(
            redirect = redirect
        )
    }
}
