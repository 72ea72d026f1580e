package ic.struct.map.ephemeral

import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.value.ephemeral.Ephemeral

/**
 * Holds its keys only through the references that createEphemeralKey makes, so a key that nothing
 * else holds may be collected, and its entry goes with it. Keys are compared by ==.
 */
abstract class EphemeralKeysMap<Key : Any, Value : Any> {

	protected abstract fun createEphemeralKey(key: Any): Ephemeral<Any>

	private class Entry<Value>(val key: Ephemeral<Any>, var value: Value)

	private val entries = DefaultEditableList<Entry<Value>>()

	/**
	 * Drops the entries whose keys are gone, and gives the index of key's entry, or -1.
	 */
	private fun findIndex(key: Key): Long {
		var found = -1L
		var index = 0L
		while (index < entries.length) {
			val entryKey = entries[index].key.valueOrNull
			if (entryKey == null) {
				entries.remove(index)
				continue
			}
			if (entryKey == key) found = index
			index++
		}
		return found
	}

	operator fun get(key: Key): Value? {
		val index = findIndex(key)
		return if (index < 0L) null else entries[index].value
	}

	/**
	 * Null removes the key.
	 */
	operator fun set(key: Key, value: Value?) {
		val index = findIndex(key)
		when {
			value == null -> if (index >= 0L) entries.remove(index)
			index >= 0L -> entries[index].value = value
			else -> entries.add(Entry(createEphemeralKey(key), value))
		}
	}

}
