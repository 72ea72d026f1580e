/*
 * User actions the article view reports: back, like and comments taps.
 */
package weltaria.pma.ui.articles.article.v

interface ArticleVCallback {
	
	fun notifyClickBack	()
	
	fun notifyClickLike		()
	fun notifyClickComments()

}
