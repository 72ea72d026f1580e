/*
 * Registers a push token with a blocking authorized POST to api/v1/user, the same path the profile
 * save uses, sending the token as push_key.
 */
package weltaria.pma.io.pmaapi.ext.push

import ic.base.annotations.Blocking
import ic.base.platform.PlatformType
import ic.base.platform.platformType
import ic.util.code.json.JsonObject
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

@Blocking
fun PmaApi.sendPushToken(token: String) {
    sendAuthorizedRequest(
        method = "POST",
        path = "api/v1/user",
        bodyJson = JsonObject(
            "push_key" to token,
            "device" to when (platformType) {
                // Platforms other than iOS and Android send a null device.
                PlatformType.Ios -> "ios"
                PlatformType.Jvm.Android -> "android"
                else -> null
            }
        )
    )
}
