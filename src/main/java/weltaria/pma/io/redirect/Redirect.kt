/*
 * Holds at most one pending redirect, which getRedirect returns once and then clears; putRedirect
 * ignores null, so it never erases a pending one.
 */
package weltaria.pma.io.redirect

import weltaria.pma.model.redirect.PmaRedirect

private var thisRedirect: PmaRedirect? = null

internal fun putRedirect(
    redirect: PmaRedirect?
) {
    if (redirect === null) return
    thisRedirect = redirect
}

internal fun getRedirect(): PmaRedirect? = thisRedirect?.also {
    thisRedirect = null
}
