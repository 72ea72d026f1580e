/*
 * Builds a NotificationsC whose goBack and goTo forward to the given lambdas, so callers supply
 * navigation without subclassing.
 */
package weltaria.pma.ui.notifs.c

import weltaria.pma.model.redirect.PmaRedirect

fun NotificationsC(
    goBack: () -> Unit,
    goTo: (PmaRedirect) -> Unit
) = object : NotificationsC() {

    override fun goBack() = goBack.invoke()

    override fun goTo(redirect: PmaRedirect) = goTo.invoke(redirect)

}
