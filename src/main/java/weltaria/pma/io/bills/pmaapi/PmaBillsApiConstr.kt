/*
 * Builds a PmaBillsApi backed by the given PmaApi instance.
 */
package weltaria.pma.io.bills.pmaapi

import weltaria.pma.io.pmaapi.PmaApi

fun PmaBillsApi(pmaApi: PmaApi): PmaBillsApi = object : PmaBillsApi() {

    override val pmaApi: PmaApi = pmaApi

}
