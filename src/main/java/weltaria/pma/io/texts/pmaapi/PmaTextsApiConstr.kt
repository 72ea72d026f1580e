/*
 * Builds a PmaTextsApi whose pmaApi property returns the given instance.
 */
package weltaria.pma.io.texts.pmaapi

import weltaria.pma.io.pmaapi.PmaApi

internal fun PmaTextsApi(

    pmaApi: PmaApi

): PmaTextsApi =
    object : PmaTextsApi() {
        override val pmaApi = pmaApi
    }
