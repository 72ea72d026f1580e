/*
 * Computes value with initValue on the first read, then returns the stored result; getValue lets
 * it serve as a property delegate.
 */
package ic.struct.value.cached

import ic.struct.value.Val
import kotlin.reflect.KProperty

abstract class CachedVal <out Value> : Val<Value> {

	override val value: Value get() {
		if (!isInitialized) {
			valueField = initValue()
			isInitialized = true
		}
		@Suppress("UNCHECKED_CAST")
		return valueField as Value
	}

	/**
	 * Returns null until value has been read once, and never triggers initValue.
	 */
	override val valueOrNull: Value? get() = valueField

	private var valueField: Value? = null

	/**
	 * A separate flag means a null result from initValue is stored rather than recomputed.
	 */
	private var isInitialized = false

	protected abstract fun initValue(): Value

	operator fun getValue(thisRef: Any?, property: KProperty<*>): Value = value

}
