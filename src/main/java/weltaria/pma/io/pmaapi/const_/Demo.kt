package weltaria.pma.io.pmaapi.const_

import ic.base.strings.ext.startsWith

const val demoBaseUrl = "https://demo.provider.example"

/**
 * Plain prefix check, so a number without the leading plus never matches.
 */
fun isDemo(phoneNumber: String): Boolean {
    return phoneNumber.startsWith("+38000")
}
