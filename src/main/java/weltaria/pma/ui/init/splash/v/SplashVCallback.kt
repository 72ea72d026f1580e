/*
 * Callback the splash view uses for resources and for its two button clicks.
 */
package weltaria.pma.ui.init.splash.v

import weltaria.pma.ui.res.PmaResources

interface SplashVCallback {
    val res : PmaResources
    fun notifyClickTryAgain()
    fun notifyClickHotline()
}
