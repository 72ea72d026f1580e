package ic.android.ui.activity.all

import ic.android.ui.activity.ext.recreateOrScheduleForRecreating
import ic.struct.collection.ext.copy.copyToList

fun recreateAllActivities() {
    // Iterate over a copy, recreating may change the set of activities
    val activities = allActivities.copyToList
    val length = activities.length
    for (index in 0L until length) {
        // Each activity is either recreated now or flagged to be recreated later.
        activities.get(index).recreateOrScheduleForRecreating()
    }
}
