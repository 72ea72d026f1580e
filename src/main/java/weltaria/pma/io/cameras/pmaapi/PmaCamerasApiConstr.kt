/*
 * Builds a PmaCamerasApi that returns the given PmaApi.
 */
package weltaria.pma.io.cameras.pmaapi

import weltaria.pma.io.pmaapi.PmaApi

fun PmaCamerasApi(pmaApi: PmaApi): PmaCamerasApi = object : PmaCamerasApi() {
	override val pmaApi get() = pmaApi
}
