package ic.base.primitives.int32.ext

import ic.base.platform.basePlatform
import ic.util.locale.Locale

/**
 * Formats by a decimal pattern, e.g. 5 with "00" gives "05"; en-US like the Double overload.
 */
fun Int.toString (
    pattern: String,
    locale: Locale = Locale("en", "US"),
    groupingSeparator: Char = ' '
) = basePlatform.localeEngine.formatFloat64 (
    float64 = this.toDouble(),
    pattern = pattern,
    locale = locale,
    groupingSeparator = groupingSeparator
)
