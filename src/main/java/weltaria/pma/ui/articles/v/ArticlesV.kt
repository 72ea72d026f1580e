/*
 * Articles screen view contract: settable state plus two error toasts.
 */
package weltaria.pma.ui.articles.v

import ic.ifaces.stateful.SetState

interface ArticlesV : SetState<ArticlesVState> {

	fun showConnectionErrorToast()
	fun showServerErrorToast()

}
