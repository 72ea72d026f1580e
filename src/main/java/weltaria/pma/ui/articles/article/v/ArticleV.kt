/*
 * Article screen view: settable ArticleVState plus connection and server error toasts.
 */
package weltaria.pma.ui.articles.article.v

import ic.ifaces.stateful.SetState

interface ArticleV : SetState<ArticleVState> {

	fun showConnectionErrorToast()
	fun showServerErrorToast()

}
