package weltaria.pma.io.pmaapi.const_

import ic.base.strings.ext.startsWith
import weltaria.apps.weltaria.pmaApiBaseUrl

/**
 * Demo numbers are served by the same server setting as the app's base URL.
 */
val demoBaseUrl: String get() = pmaApiBaseUrl

/**
 * Plain prefix check, so a number without the leading plus never matches.
 */
fun isDemo(phoneNumber: String): Boolean {
    return phoneNumber.startsWith("+38000")
}
