/*
 * Holds the process-wide map from survey id to a local vote override. Values are nullable, so
 * unvoting can store null for a survey.
 */
package weltaria.pma.io.surveys.cache

import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.editable.sync.SynchronizedMap

import weltaria.pma.model.surveys.Survey

val cachedVotes: SynchronizedMap<Long, Survey.MyVote?> = run {
    val source: EditableMap<Long, Survey.MyVote?> = DefaultEditableMap()
    object : SynchronizedMap<Long, Survey.MyVote?>() {
        override val sourceEditableMap: EditableMap<Long, Survey.MyVote?> get() = source
    }
}
