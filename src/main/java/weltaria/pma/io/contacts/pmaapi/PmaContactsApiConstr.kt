/*
 * Wraps a given PmaApi in an anonymous PmaContactsApi whose getPmaApi always returns it.
 */
package weltaria.pma.io.contacts.pmaapi

import weltaria.pma.io.pmaapi.PmaApi

fun PmaContactsApi(
    pmaApi: PmaApi
) : PmaContactsApi = object : PmaContactsApi() {
    override fun getPmaApi(): PmaApi = pmaApi
}
