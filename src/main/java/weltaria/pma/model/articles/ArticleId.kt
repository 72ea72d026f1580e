/*
 * Gives Long a name for article identifiers; it adds no type checking beyond Long.
 */
package weltaria.pma.model.articles

typealias ArticleId = Long
