package ic.android.app

import android.app.Application

/**
 * Throws NullPointerException until thisAppOrNull is set.
 */
val thisApp: Application get() = thisAppOrNull!!
