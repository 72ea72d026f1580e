package weltaria.pma.io.pmaapi.const_

import ic.base.strings.ext.startsWith

/**
 * The demo server's address: the system property "weltaria.pmaApi.demoBaseUrl", by default the one
 * named here.
 */
val demoBaseUrl: String get() = System.getProperty("weltaria.pmaApi.demoBaseUrl") ?: "https://demo.provider.example"

/**
 * Plain prefix check, so a number without the leading plus never matches.
 */
fun isDemo(phoneNumber: String): Boolean {
    return phoneNumber.startsWith("+38000")
}
