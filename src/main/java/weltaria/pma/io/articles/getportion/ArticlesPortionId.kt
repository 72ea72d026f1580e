/*
 * The Long id used to ask for one particular portion of articles.
 */
package weltaria.pma.io.articles.getportion

typealias ArticlesPortionId = Long
