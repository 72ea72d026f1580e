/*
 * Builds a PmaAuthApi whose pmaApi getter always returns the instance passed in.
 */
package weltaria.pma.io.auth.pmaapi

import weltaria.pma.io.pmaapi.PmaApi

fun PmaAuthApi(pmaApi: PmaApi) : PmaAuthApi = object : PmaAuthApi() {
	override val pmaApi get() = pmaApi
}
