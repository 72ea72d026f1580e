/*
 * Builds a PmaAddressesApi whose pmaApi property always returns the given PmaApi.
 */
package weltaria.pma.io.addresses.pmaapi

import weltaria.pma.io.pmaapi.PmaApi

fun PmaAddressesApi(pmaApi: PmaApi): PmaAddressesApi {
    val api = pmaApi
    return object : PmaAddressesApi() {
        override val pmaApi get() = api
    }
}
