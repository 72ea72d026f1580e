/*
 * Asks the platform for its default locale on every read, with no caching.
 */
package ic.util.locale

import ic.base.platform.basePlatform

val systemLocale get() = basePlatform.localeEngine.getDefaultLocale()
