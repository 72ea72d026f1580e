/*
 * Wraps a PmaApi in an anonymous PmaRequestsApi that delegates to it.
 */
package weltaria.pma.io.requests.pmaapi

import weltaria.pma.io.pmaapi.PmaApi

fun PmaRequestsApi(pmaApi: PmaApi) : PmaRequestsApi {
	return object : PmaRequestsApi() {
		override val pmaApi = pmaApi
	}
}
