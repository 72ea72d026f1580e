/*
 * A single shared editable map whose keys pair a Long with an optional Long, and whose values are
 * fetched article portions.
 */
package weltaria.pma.io.articles.cache

import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

import kotlin.Pair

import weltaria.pma.io.articles.getportion.GetArticlesPortionOutput

val cachedArticles: EditableMap<Pair<Long, Long?>, GetArticlesPortionOutput> = DefaultEditableMap()
