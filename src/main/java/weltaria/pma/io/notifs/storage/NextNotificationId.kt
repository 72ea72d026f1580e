/*
 * Hands out increasing notification ids from a counter kept in the shared notification prefs.
 */
package weltaria.pma.io.notifs.storage

import ic.parallel.mutex.Mutex
import weltaria.pma.io.notifs.storage.impl.pmaNotificationsPrefs

private val mutex = Mutex()

fun getNextNotificationId(): Long {
    mutex.seize()
    try {
        // An unset counter starts at 1: the first call returns 1 and stores 2. Holding the mutex
        // around the read and the write stops two callers of this function from getting the same
        // id.
        val id = pmaNotificationsPrefs.getInt64OrNull(key = "nextNotificationId") ?: 1L
        pmaNotificationsPrefs.set(key = "nextNotificationId", value = id + 1L)
        return id
    } finally {
        mutex.release()
    }
}
