/*
 * Keeps the saved notifications, newest first, as one JSON array under the "notifications" key in
 * the notification prefs. On first use, listDelegate parses the stored array into an in-memory
 * editable list. Each public function takes this file's mutex, works on that list and, if it
 * changes anything, writes the whole list back through saveList. saveList and getList take no
 * lock, so they must only run inside a function that already holds the mutex.
 */
package weltaria.pma.io.notifs.storage

import ic.base.escape.skip.Skip
import ic.base.throwables.UnableToParseException
import ic.parallel.mutex.Mutex
import ic.struct.array.ext.set
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copy
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.parseOrThrow
import weltaria.pma.io.notifs.storage.impl.pmaNotificationsPrefs
import weltaria.pma.model.notification.PmaNotification
import weltaria.pma.model.notification.ext.fromJsonObject
import weltaria.pma.model.notification.ext.toJsonObject

fun getSavedNotifications(): List<PmaNotification> {
    mutex.seize()
    try {
        return getList().copy()
    } finally {
        mutex.release()
    }
}

fun saveNotification(notification: PmaNotification) {
    mutex.seize()
    try {
        // Inserting at index 0 keeps the newest notification first. Each save writes the whole
        // array again.
        getList().insert(index = 0L, item = notification)
        saveList()
    } finally {
        mutex.release()
    }
}

fun markNotificationRead(notificationId: Long) {
    mutex.seize()
    try {
        val list = getList()
        val length = list.length
        var index = 0L
        // Replaces only the first notification with the matching id
        while (index < length) {
            val notification = list.get(index)
            if (notification.id == notificationId) {
                list.set(index = index, element = notification.copy(isRead = true))
                break
            }
            index++
        }
        // The list is saved even when no id matched, so the stored value is written again
        // unchanged.
        saveList()
    } finally {
        mutex.release()
    }
}

fun clearNotifications() {
    mutex.seize()
    try {
        getList().empty()
        saveList()
    } finally {
        mutex.release()
    }
}

private val mutex = Mutex()

/**
 * initValue builds the list from prefs when the value is first needed. It returns a
 * DefaultEditableList, which the cast in getList depends on.
 */
private val listDelegate: Val<List<PmaNotification>> = object : CachedVal<List<PmaNotification>>() {

    override fun initValue(): List<PmaNotification> = run {
        val jsonString = pmaNotificationsPrefs.getStringOrNull(key = "notifications")
        val jsonArray = jsonString?.let {
            try {
                JsonArray.parseOrThrow(string = it)
            } catch (e: UnableToParseException) {
                // A stored string that is not valid JSON fails the load with a runtime exception
                // that carries the raw string. A missing key gives an empty list.
                throw UnableToParseException.Runtime("jsonString: $it")
            }
        } ?: JsonArray()
        DefaultEditableList<PmaNotification>().apply {
            val length = jsonArray.length
            for (index in 0L until length) {
                val jsonElement = jsonArray.get(index)
                try {
                    // Only Skip is caught here, so entries whose parsing throws Skip are dropped.
                    // An element that is not a JsonObject fails the cast instead, and that
                    // exception propagates.
                    val notification = PmaNotification.fromJsonObject(json = jsonElement as JsonObject)
                    add(item = notification)
                } catch (skip: Skip) {
                }
            }
        }
    }
}

private fun getList(): EditableList<PmaNotification> {
    return listDelegate.value as EditableList<PmaNotification>
}

private fun saveList() {
    val list = getList()
    val jsonArray = DefaultEditableList<JsonObject>().apply {
        val length = list.length
        for (index in 0L until length) {
            val notification = list.get(index)
            try {
                // A notification whose serialization throws Skip is left out of the stored array
                // but stays in the in-memory list.
                add(item = notification.toJsonObject())
            } catch (skip: Skip) {
            }
        }
    }
    pmaNotificationsPrefs.set(key = "notifications", value = JsonArray(list = jsonArray))
}
