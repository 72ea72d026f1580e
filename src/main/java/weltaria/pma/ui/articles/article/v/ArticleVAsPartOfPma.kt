/*
 * Maps article view state onto the PMA view's PmaVState.Article.
 */
package weltaria.pma.ui.articles.article.v

import ic.ifaces.stateful.SetStateWithTransition
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

abstract class ArticleVAsPartOfPma: ArticleV {

	protected abstract val pmaV: PmaV
	protected abstract val isActive: Boolean

	/**
	 * The casts throw unless pmaV is a SetStateWithTransition currently holding Article state.
	 */
	override val state get() = ((pmaV as SetStateWithTransition<*, *>).state as PmaVState.Article).articleVState
	override fun setState(state: ArticleVState) {
		// Dropped while inactive; Unit goes as the transition.
		if (isActive) pmaV.setState(PmaVState.Article(state), Unit)
	}

}
