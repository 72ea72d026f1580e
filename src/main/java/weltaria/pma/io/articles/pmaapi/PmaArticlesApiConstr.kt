/*
 * Builds a PmaArticlesApi that forwards every call to the given PmaApi.
 */
package weltaria.pma.io.articles.pmaapi

import weltaria.pma.io.pmaapi.PmaApi

internal fun PmaArticlesApi(
	pmaApi: PmaApi
) = object : PmaArticlesApi() {
	override val pmaApi get() = pmaApi
}
