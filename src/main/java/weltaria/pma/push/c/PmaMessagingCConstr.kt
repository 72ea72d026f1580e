/*
 * Builds a PmaMessagingC that calls the given function each time pmaApi is read.
 */
package weltaria.pma.push.c

import weltaria.pma.io.pmaapi.PmaApi

fun PmaMessagingC(getPmaApi: () -> PmaApi) = object : PmaMessagingC() {

	override val pmaApi get() = getPmaApi()

}
