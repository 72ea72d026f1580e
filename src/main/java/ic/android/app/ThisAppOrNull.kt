package ic.android.app

import android.app.Application

/**
 * Set by the application or by the first activity created, whichever comes first.
 */
var thisAppOrNull: Application? = null
