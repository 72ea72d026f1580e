/*
 * Declares ArticlesCState as an empty singleton object with no data.
 */
package weltaria.pma.ui.articles.c

object ArticlesCState
