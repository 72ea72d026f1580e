/*
 * Articles screen states: loading, two failure kinds, or loaded, where a loaded state is either
 * empty or carries grouped article items.
 */
package weltaria.pma.ui.articles.v

import ic.struct.list.List
import weltaria.pma.ui.common.articles.v.ArticlesItemVState
import weltaria.pma.ui.common.view.GroupViewState

sealed class ArticlesVState {

	object Loading : ArticlesVState()
	object ServerError : ArticlesVState()
	object ConnectionError : ArticlesVState()

	sealed class Loaded : ArticlesVState() {

		object Empty : Loaded()

		data class NonEmpty (
			val groups: List<GroupViewState<ArticlesItemVState>>
		) : Loaded()

	}

}
