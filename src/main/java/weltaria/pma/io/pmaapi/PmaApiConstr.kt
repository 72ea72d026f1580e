/*
 * Builds a PmaApi from the two given values as an anonymous subclass.
 */
package weltaria.pma.io.pmaapi

fun PmaApi(

    baseUrl: String,
    isCamerasEnabled: Boolean

): PmaApi {

    return object : PmaApi() {

        override val baseUrl = baseUrl
        override val isCamerasEnabled = isCamerasEnabled

    }

}
