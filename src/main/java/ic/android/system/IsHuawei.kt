/*
 * True when Build reports Huawei as the manufacturer, in any letter case.
 */
package ic.android.system

import android.os.Build

val isHuawei: Boolean get() = Build.MANUFACTURER.equals("Huawei", ignoreCase = true)
