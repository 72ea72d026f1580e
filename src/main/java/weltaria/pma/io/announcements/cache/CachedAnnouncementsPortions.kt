/*
 * Holds one map shared by every AnnouncementsApi instance, keyed by (addressId, portionId).
 * Emptying it makes later calls fetch again.
 */
package weltaria.pma.io.announcements.cache

import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

import kotlin.Pair

import weltaria.pma.io.announcements.getportion.GetAnnouncementsPortionOutput

val cachedAnnouncementsPortions: EditableMap<
        Pair<
                Long,
                Long?
        >,
        GetAnnouncementsPortionOutput
> = DefaultEditableMap()

fun clearAnnouncementsCache() {
    cachedAnnouncementsPortions.empty()
}
