/*
 * Keeps a process-wide set of ids of requests that have cached feedback, with every access guarded
 * by one mutex. Adding the same id twice leaves a single entry. clearRequestsCache empties this
 * set along with the request lists.
 */
package weltaria.pma.io.requests.cache

import ic.parallel.mutex.Mutex
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

private val mutex = Mutex()

private val feedbacksCache: EditableSet<Long> = DefaultEditableSet<Long>()

internal fun addCachedFeedback(
    requestId: Long
) {
    // Releasing in finally frees the lock even when the set operation throws.
    mutex.seize()
    try {
        feedbacksCache.addIfNotExists(requestId)
    } finally {
        mutex.release()
    }
}

fun hasCachedFeedback(
    requestId: Long
): Boolean {
    mutex.seize()
    try {
        return feedbacksCache.contains(requestId)
    } finally {
        mutex.release()
    }
}

internal fun clearRequestFeedbackCache() {
    mutex.seize()
    try {
        feedbacksCache.empty()
    } finally {
        mutex.release()
    }
}
