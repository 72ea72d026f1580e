/*
 * Keeps one value per key: each read asks getKey for the current key, then returns the map entry
 * or computes it with initValue and stores it. Every distinct key seen adds an entry.
 */
package ic.struct.value.cached

import ic.ifaces.gettersetter.gettersetter1.GetterSetter1
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.value.Val

abstract class CachedVal1<out Value, Key: Any> : Val<Value>, Mutable {

	protected abstract fun getKey(): Key

	protected abstract fun initValue(key: Key): Value

	override val mutex = Mutex()

	private val cache: EditableMap<Key, Value> = DefaultEditableMap()

	override val value: Value get() {

		// getKey runs before the lock is taken, so it is not guarded by this mutex.
		val key = getKey()

		mutex.seize()
		try {

			val cache: GetterSetter1<Value, Key> = this.cache

			// If the map has its own mutex, that lock is held as well, nested inside this object's
			// mutex.
			if (cache is Mutable) {
				val cacheMutex = cache.mutex
				cacheMutex.seize()
				try {
					val cached = cache.get(key)
					// A stored null counts as missing, so a key whose value is null is recomputed
					// on every read.
					if (cached != null) return cached
					val value = initValue(key)
					cache.set(key, value)
					return value
				} finally {
					cacheMutex.release()
				}
			} else {
				val cached = cache.get(key)
				if (cached != null) return cached
				val value = initValue(key)
				cache.set(key, value)
				return value
			}

		} finally {
			mutex.release()
		}

	}

	override val valueOrNull: Value? get() {
		val key = getKey()
		mutex.seize()
		try {
			return cache.get(key)
		} finally {
			mutex.release()
		}
	}

}
