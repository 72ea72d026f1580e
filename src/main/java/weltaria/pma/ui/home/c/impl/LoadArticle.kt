package weltaria.pma.ui.home.c.impl

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.ui.home.c.HomeC

/**
 * Starts an ArticleLoadingThread for the profile's selected address and stores a cancel handle in
 * loadArticlesTask. profile must be non-null, or !! throws.
 */
internal fun HomeC.loadArticle() {
	val addressId = profile!!.getSelectedAddress().id
	val articlesApi = environment.articlesApi
	val scope = CloseableTaskScope()
	val thread = ArticleLoadingThread(
		taskScope = scope,
		articlesApi = articlesApi,
		addressId = addressId,
		home = this
	)
	try {
		thread.startBlockingOrThrowNotNeeded()
	} catch (_: NotNeededException) {
		throw RuntimeException("Service is already started")
	}
	// cancel stops the thread and closes the scope, so queued UI blocks see isOpen false and skip
	// their updates.
	loadArticlesTask = object : Task {
		override fun cancel() {
			try {
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (_: NotNeededException) {}
			scope.close()
		}
	}
}
