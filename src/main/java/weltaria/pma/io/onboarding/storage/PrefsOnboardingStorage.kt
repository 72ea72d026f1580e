/*
 * Keeps the onboarding flag in a prefs store of its own. Every get and every set holds the mutex
 * that the Mutable contract requires it to expose.
 */
package weltaria.pma.io.onboarding.storage

import ic.parallel.mutex.Mutex
import ic.storage.prefs.Prefs

object PrefsOnboardingStorage : OnboardingStorage {

    /**
     * The getter and setter seize this mutex themselves, so callers do not need to lock it around
     * single accesses.
     */
    override val mutex = Mutex()

    private val prefs = Prefs("OnboardingStorage")

    override var isOnboardingPassed: Boolean
        get() {
            mutex.seize()
            try {
                // An unset key reads as false.
                return prefs.getBooleanOrNull(key = "isOnboardingPassed") ?: false
            } finally {
                mutex.release()
            }
        }
        set(value) {
            mutex.seize()
            try {
                prefs.set(key = "isOnboardingPassed", value = value)
            } finally {
                mutex.release()
            }
        }
}
