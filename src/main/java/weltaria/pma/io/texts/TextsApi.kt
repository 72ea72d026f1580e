/*
 * Fetches the terms and privacy-policy HTML through the subclass hooks and keeps each result in
 * its own late-init cell for reuse. Both getters follow one pattern: if the cell holds a value,
 * return it; otherwise fetch the text, store it and return it.
 */
package weltaria.pma.io.texts

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.ifaces.mutable.Mutable
import ic.struct.value.atomic.AtomicLateInitVar
import ic.struct.value.lateinit.LateInitVar

/**
 * Cached for the duration of the application lifetime.
 */

abstract class TextsApi internal constructor() {

    private val termsCache: LateInitVar<String> =
        AtomicLateInitVar()

    private val privacyPolicyCache: LateInitVar<String> =
        AtomicLateInitVar()

    @Throws(IoException::class, MessageException::class)
    fun getTermsHtml(): String {
        val termsCache = this.termsCache
        // When the cell exposes a mutex, the check and the fetch run under it, so concurrent first
        // calls fetch only once. If the fetch throws, nothing is stored and the finally block
        // still releases the lock, so the next call retries.
        if (termsCache is Mutable) {
            val mutex = termsCache.mutex
            mutex.seize()
            try {
                return termsCache.valueOrNull ?: getTermsHtmlFromServer().also { termsCache.value = it }
            } finally {
                mutex.release()
            }
        } else {
            // Without a mutex the check and the store are not atomic, so two concurrent first
            // calls may both fetch from the server.
            return termsCache.valueOrNull ?: getTermsHtmlFromServer().also { termsCache.value = it }
        }
    }

    @Throws(IoException::class, MessageException::class)
    fun getPrivacyPolicyHtml(): String {
        val privacyPolicyCache = this.privacyPolicyCache
        if (privacyPolicyCache is Mutable) {
            val mutex = privacyPolicyCache.mutex
            mutex.seize()
            try {
                return privacyPolicyCache.valueOrNull ?: getPrivacyPolicyHtmlFromServer().also { privacyPolicyCache.value = it }
            } finally {
                mutex.release()
            }
        } else {
            return privacyPolicyCache.valueOrNull ?: getPrivacyPolicyHtmlFromServer().also { privacyPolicyCache.value = it }
        }
    }

    @Throws(IoException::class, MessageException::class)
    protected abstract fun getTermsHtmlFromServer(): String

    @Throws(IoException::class, MessageException::class)
    protected abstract fun getPrivacyPolicyHtmlFromServer(): String

}
