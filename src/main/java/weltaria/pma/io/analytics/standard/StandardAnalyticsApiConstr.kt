/*
 * Builds a StandardAnalyticsApi from two lambdas: one resolves plugin screen names, and the other
 * receives each resolved name in place of trackScreenStart.
 */
package weltaria.pma.io.analytics.standard

fun StandardAnalyticsApi(
    getPluginScreenId: (pluginId: String) -> String?,
    trackScreen: (screenName: String) -> Unit
): StandardAnalyticsApi = object : StandardAnalyticsApi() {
    override fun getPluginScreenId(pluginId: String): String? =
        getPluginScreenId.invoke(pluginId)

    override fun trackScreen(screenName: String) {
        trackScreen.invoke(screenName)
    }
}
