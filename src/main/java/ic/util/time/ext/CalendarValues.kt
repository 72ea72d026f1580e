/*
 * Reads year, month and day of month from a time through the platform locale engine, so the
 * results depend on the locale passed in. The function forms take an explicit locale, and the
 * property forms read the current locale on every access.
 */
package ic.util.time.ext

import ic.base.platform.basePlatform
import ic.util.locale.Locale
import ic.util.locale.currentLocale
import ic.util.time.Time

inline fun Time.getYear (locale: Locale) : Int {
    return basePlatform.localeEngine.getYear(time = this, locale = locale)
}

inline fun Time.getMonth (locale: Locale) : Int {
    return basePlatform.localeEngine.getMonth(time = this, locale = locale)
}

inline fun Time.getDayOfMonth (locale: Locale) : Int {
    return basePlatform.localeEngine.getDayOfMonth(time = this, locale = locale)
}


/**
 * Each property access queries the engine again, so reading year, month and day separately may use
 * different locales if the current locale changes in between.
 */
inline val Time.year : Int get() {
    return basePlatform.localeEngine.getYear(time = this, locale = currentLocale)
}

inline val Time.month : Int get() {
    return basePlatform.localeEngine.getMonth(time = this, locale = currentLocale)
}

inline val Time.dayOfMonth : Int get() {
    val locale = currentLocale
    return basePlatform.localeEngine.getDayOfMonth(
        time = this,
        locale = locale
    )
}
