/*
 * Wraps a given PmaApi in an anonymous PmaDocumentsApi whose getPmaApi always returns it.
 */
package weltaria.pma.io.documents.pmaapi

import weltaria.pma.io.pmaapi.PmaApi

fun PmaDocumentsApi(
    pmaApi: PmaApi
) : PmaDocumentsApi = object : PmaDocumentsApi() {
    override fun getPmaApi(): PmaApi = pmaApi
}
