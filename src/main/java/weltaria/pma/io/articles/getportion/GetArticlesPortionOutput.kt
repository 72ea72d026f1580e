/*
 * One fetched portion of articles, together with the optional id of the portion after it.
 */
package weltaria.pma.io.articles.getportion

import ic.struct.list.List

import weltaria.pma.model.articles.Article

data class GetArticlesPortionOutput(
	val articles: List<Article>,
	val nextPortionId: ArticlesPortionId?
)
