package ic.android.ui.activity.all

import android.app.Activity

/**
 * The AbstractActivity resumed last; null once it is destroyed.
 */
var lastForegroundActivity: Activity? = null
