/*
 * The first factory fixes one PmaApi; the second calls getPmaApi again on every access to pmaApi.
 */
package weltaria.pma.io.profile.pmaapi

import weltaria.pma.io.pmaapi.PmaApi

fun PmaProfileApi(
    pmaApi: PmaApi
) = object : PmaProfileApi() {
    override val pmaApi = pmaApi
}

fun PmaProfileApi(
    getPmaApi: () -> PmaApi
) = object : PmaProfileApi() {
    override val pmaApi get() = getPmaApi.invoke()
}
