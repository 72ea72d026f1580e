/*
 * Builds an ArticlesV from plain lambdas, with each member forwarding to its lambda, so the caller
 * owns where the state is stored.
 */
package weltaria.pma.ui.articles.v

fun ArticlesV(

	getState: () -> ArticlesVState,
	setState: (ArticlesVState) -> Unit,

	showConnectionErrorToast: () -> Unit,
	showServerErrorToast: () -> Unit

) = object : ArticlesV {

	override val state: ArticlesVState
		get() = getState()

	override fun setState(state: ArticlesVState) = setState(state)

	override fun showConnectionErrorToast() = showConnectionErrorToast()
	override fun showServerErrorToast() = showServerErrorToast()

}
