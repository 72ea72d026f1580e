/*
 * Holds the process-wide cache of survey portions in a plain map wrapped by SynchronizedMap, with
 * no eviction of its own.
 */
package weltaria.pma.io.surveys.cache

import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.editable.sync.SynchronizedMap

import weltaria.pma.io.surveys.getportion.SurveysPortion

// Keyed by address id and portion id
val cachedInterviews: SynchronizedMap<Pair<Long, Long?>, SurveysPortion> = run {
    val source: EditableMap<Pair<Long, Long?>, SurveysPortion> = DefaultEditableMap()
    object : SynchronizedMap<Pair<Long, Long?>, SurveysPortion>() {
        // The getter returns the one captured map, so entries persist between calls.
        override val sourceEditableMap: EditableMap<Pair<Long, Long?>, SurveysPortion> get() = source
    }
}
