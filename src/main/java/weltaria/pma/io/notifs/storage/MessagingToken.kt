/*
 * Reads and writes the messaging token under one key in the shared notification prefs, with each
 * access serialized by a mutex private to this file.
 */
package weltaria.pma.io.notifs.storage

import ic.parallel.mutex.Mutex
import weltaria.pma.io.notifs.storage.impl.pmaNotificationsPrefs

private val mutex = Mutex()

fun getMessagingToken(): String? {
    mutex.seize()
    try {
        return pmaNotificationsPrefs.getStringOrNull(key = "messagingToken")
    } finally {
        mutex.release()
    }
}

fun setMessagingToken(value: String?) {
    mutex.seize()
    try {
        pmaNotificationsPrefs.set(key = "messagingToken", value = value)
    } finally {
        mutex.release()
    }
}
