package ic.util.cache

import ic.base.throwables.NotExistsException
import ic.system.funs.currentEpochTimeMs
import ic.util.time.duration.Duration

/**
 * Kept in memory for the life of the process; safe to use from several threads.
 */
class RamCache<Key, Value> : Cache<Key, Value> {

	private class Entry(val value: Any?, val timeMs: Long)

	private val entries = HashMap<Key, Entry>()

	@Suppress("UNCHECKED_CAST")
	@Throws(NotExistsException::class)
	override fun getOrThrow(key: Key, expireDuration: Duration?): Value {
		val entry = synchronized(entries) { entries[key] } ?: throw NotExistsException
		if (expireDuration != null && currentEpochTimeMs - entry.timeMs > expireDuration.ms) throw NotExistsException
		return entry.value as Value
	}

	override fun set(key: Key, value: Any?) {
		val entry = Entry(value, currentEpochTimeMs)
		synchronized(entries) { entries[key] = entry }
	}

	/**
	 * ifNotExists runs outside the lock, so two threads may both run it; the later value stays.
	 */
	override fun getOr(key: Key, ifNotExists: () -> Value): Value = try {
		getOrThrow(key)
	} catch (e: NotExistsException) {
		ifNotExists().also { set(key, it) }
	}

	override fun remove(key: Key) { synchronized(entries) { entries.remove(key) } }

	override fun empty() { synchronized(entries) { entries.clear() } }

}
