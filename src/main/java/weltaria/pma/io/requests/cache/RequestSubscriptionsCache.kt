/*
 * Records, for each request id, a subscription change made locally, one mutex guarding every
 * access. A subscribe is stored as 1 and an unsubscribe as -1, and opposite actions cancel to 0.
 * Repeats do not stack, so each value stays within -1..1.
 */
package weltaria.pma.io.requests.cache

import ic.parallel.mutex.Mutex
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

private val mutex = Mutex()

/**
 * Positive means subscribe,
 * negative means unsubscribe.
 */
private val cache: EditableMap<Long, Int> = DefaultEditableMap<
    Long,  // Request id
    Int    // Subscribe(1)/unsubscribe(-1)
>()

fun cacheSubscribeToRequest(
    requestId: Long
) {
    mutex.seize()
    try {
        // Example: a stored -1 becomes 0, a missing entry or 0 becomes 1, and 1 stays 1.
        val value = cache[requestId] ?: 0
        if (value < 0) {
            cache[requestId] = 0
        } else if (value <= 0) {
            cache[requestId] = 1
        }
    } finally {
        mutex.release()
    }
}

fun cacheUnsubscribeFromRequest(
    requestId: Long
) {
    mutex.seize()
    try {
        // Example: a stored 1 becomes 0, a missing entry or 0 becomes -1, and -1 stays -1.
        val value = cache[requestId] ?: 0
        if (value < 0) {
            // Already unsubscribed
        } else if (value > 0) {
            cache[requestId] = 0
        } else {
            cache[requestId] = -1
        }
    } finally {
        mutex.release()
    }
}

/**
 * Positive means subscribe,
 * negative means unsubscribe.
 */
fun getCachedSubscribersCountModifier(
    requestId: Long
): Int {
    mutex.seize()
    try {
        // An id that was never cached reports 0, meaning no change.
        return cache[requestId] ?: 0
    } finally {
        mutex.release()
    }
}
