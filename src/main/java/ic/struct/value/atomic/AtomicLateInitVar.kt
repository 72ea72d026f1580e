/*
 * A late-initialised holder where every get, set and valueOrNull runs between mutex.seize and
 * release, so a check and its read are never split.
 */
package ic.struct.value.atomic

import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.value.lateinit.LateInitVar

class AtomicLateInitVar<Value : Any> : LateInitVar<Value>, Mutable {

	/**
	 * Kept separately from valueField, so initialisation is tracked by a flag rather than inferred
	 * from null.
	 */
	private var isInitialized = false

	private var valueField: Value? = null

	override val mutex = Mutex()

	override val valueOrNull: Value? get() {
		mutex.seize()
		try {
			if (isInitialized) {
				return valueField
			} else {
				return null
			}
		} finally { mutex.release() }
	}

	override var value: Value
		get() {
			mutex.seize()
			try {
				// Reading before any set throws, whereas valueOrNull returns null instead.
				if (!isInitialized) throw RuntimeException()
				@Suppress("UNCHECKED_CAST")
				return valueField as Value
			} finally { mutex.release() }
		}
		set(value) {
			mutex.seize()
			try {
				valueField = value
				isInitialized = true
			} finally { mutex.release() }
		}

}
