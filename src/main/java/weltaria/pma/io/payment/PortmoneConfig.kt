package weltaria.pma.io.payment

/**
 * Portmone SDK credentials.
 *
 * @param merchantId Portmone merchant ID.
 * @param sdkKeyDebug SDK key for debug builds.
 * @param sdkKeyProd SDK key for release builds.
 */
data class PortmoneConfig(
    val merchantId: String,
    val sdkKeyDebug: String = "YOUR_PORTMONE_SDK_KEY_DEBUG",
    val sdkKeyProd: String,
)
