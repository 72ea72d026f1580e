/*
 * Abstract settings for a server: its base URL and a camera flag.
 */
package weltaria.pma.io.pmaapi

abstract class PmaApi {
    abstract val baseUrl: String
    abstract val isCamerasEnabled: Boolean
}
