/*
 * Formats a Double through the platform locale engine; unlike the Float version, the locale
 * defaults to en-US, not the current locale.
 */
package ic.base.primitives.float64.ext

import ic.base.platform.basePlatform
import ic.util.locale.Locale

inline fun Double.toString (
    pattern: String,
    locale: Locale = Locale("en", "US"),
    groupingSeparator: Char = ' '
) = basePlatform.localeEngine.formatFloat64 (
    float64 = this,
    pattern = pattern,
    locale = locale,
    groupingSeparator = groupingSeparator
)
