/*
 * Formats a Float by widening it to Double and passing pattern, locale and grouping separator to
 * the platform locale engine; the locale defaults to currentLocale.
 */
package ic.base.primitives.float32.ext

import ic.base.platform.basePlatform
import ic.util.locale.Locale
import ic.util.locale.currentLocale

inline fun Float.toString (
    pattern: String,
    locale: Locale = currentLocale,
    groupingSeparator: Char = ' '
) = basePlatform.localeEngine.formatFloat64 (
    float64 = this.toDouble(),
    pattern = pattern,
    locale = locale,
    groupingSeparator = groupingSeparator
)
