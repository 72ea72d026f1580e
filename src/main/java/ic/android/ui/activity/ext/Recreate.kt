package ic.android.ui.activity.ext

import android.app.Activity
import android.content.Intent
import ic.android.system.isXiaomi
import ic.android.ui.activity.AbstractActivity

fun Activity.safeRecreate() {
    // On Xiaomi devices the activity is restarted through a new intent instead of recreate()
    if (isXiaomi) {
        // The new intent carries none of the current intent's extras.
        val intent = Intent(this, this::class.java)
        finish()
        startActivity(intent)
    } else {
        recreate()
    }

}

fun Activity.recreateOrScheduleForRecreating() {
    when (this) {
        is AbstractActivity -> {
            // A paused activity is only flagged instead of being recreated now.
            if (impl.isResumed) {
                safeRecreate()
            } else {
                impl.isScheduledToRecreate = true
            }
        }
        else -> safeRecreate()
    }
}
