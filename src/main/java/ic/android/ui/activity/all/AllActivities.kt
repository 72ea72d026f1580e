package ic.android.ui.activity.all

import android.app.Activity
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

/**
 * Every AbstractActivity from its onCreate to its onDestroy.
 */
val allActivities: EditableSet<Activity> = DefaultEditableSet()
