/*
 * Holds a process-wide current locale guarded by a mutex. Unless a value was set first, the first
 * read fills it from the platform default.
 */
package ic.util.locale

import ic.base.platform.basePlatform
import ic.parallel.mutex.Mutex

private var currentLocaleField: Locale? = null

private val mutex by lazy { Mutex() }

var currentLocale: Locale
	get () {
		mutex.seize()
		return try {
			if (currentLocaleField == null) currentLocaleField = basePlatform.localeEngine.getDefaultLocale()
			// Cannot be null here, because it was assigned above while the lock was held.
			currentLocaleField!!
		} finally { mutex.release() }
	}
	set (value) {
		mutex.seize()
		try {
			currentLocaleField = value
		} finally { mutex.release() }
	}
