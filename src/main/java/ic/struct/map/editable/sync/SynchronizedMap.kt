package ic.struct.map.editable.sync

import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.map.editable.BaseEditableMap
import ic.struct.map.editable.EditableMap
import ic.struct.set.finite.FiniteSet

/**
 * Passes every call on to sourceEditableMap while holding mutex. The mutex is reentrant, so a
 * caller may hold it across several calls to make them one step.
 */
abstract class SynchronizedMap<Key, Value> : BaseEditableMap<Key, Value>(), Mutable {

	protected abstract val sourceEditableMap: EditableMap<Key, Value>

	override val mutex = Mutex()

	private inline fun <Result> synchronized(block: () -> Result): Result {
		mutex.seize()
		try {
			return block()
		} finally {
			mutex.release()
		}
	}

	override fun get(key: Key) = synchronized { sourceEditableMap[key] }

	override fun set(key: Key, value: Value?) = synchronized { sourceEditableMap[key] = value }

	override val keys: FiniteSet<Key> get() = synchronized { sourceEditableMap.keys }

	override val count get() = synchronized { sourceEditableMap.count }

	override fun empty() = synchronized { sourceEditableMap.empty() }

}
