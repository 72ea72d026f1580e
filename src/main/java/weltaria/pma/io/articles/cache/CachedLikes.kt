/*
 * A shared map from article id to a locally known like state, which modifyLikes reads.
 */
package weltaria.pma.io.articles.cache

import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

val cachedLikes: EditableMap<Long, Boolean> = DefaultEditableMap()
