/*
 * Builds a MockArticlesApi whose error flag is fixed at construction and is false by default.
 */
package weltaria.pma.io.articles.mock

internal fun MockArticlesApi(
	toSimulateServerError: Boolean = false
) = object : MockArticlesApi() {
	override val toSimulateServerError get() = toSimulateServerError
}
