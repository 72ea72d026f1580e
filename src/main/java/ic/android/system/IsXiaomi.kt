/*
 * True when Build reports Xiaomi as the manufacturer, in any letter case.
 */
package ic.android.system

import android.os.Build

val isXiaomi: Boolean get() = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
