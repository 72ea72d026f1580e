/*
 * Reports screen views, passing a screen to trackScreen only when it differs from the last screen
 * notified.
 */
package weltaria.pma.io.analytics

import weltaria.pma.model.analytics.AnalyticsScreen

@Suppress("unused")
abstract class AnalyticsApi {

    /**
     * Null until the first notifyScreen call, so the first screen is always tracked.
     */
    private var currentScreen: AnalyticsScreen? = null

    fun notifyScreen(screen: AnalyticsScreen) {
        if (screen != currentScreen) {
            currentScreen = screen
            trackScreen(screen)
        }
    }

    abstract fun trackScreen(screen: AnalyticsScreen)

}
