/*
 * Remembers only the latest key and its value, recomputing through initValue whenever getKey
 * returns a key unequal to the stored one.
 */
package ic.struct.value.cached

import ic.struct.value.Val

abstract class SingleCachedVal1<Key, out Value> : Val<Value> {

	override val value: Value get() {

		val key = getKey()

		if (!isKeySet) {
			isKeySet = true
			cacheKey = key
			cacheValue = initValue(key)
		} else {
			// For example, the keys 1, 1, 2, 1 run initValue three times.
			if (cacheKey == key) {
				@Suppress("UNCHECKED_CAST")
				return cacheValue as Value
			} else {
				cacheKey = key
				cacheValue = initValue(key)
			}
		}

		@Suppress("UNCHECKED_CAST")
		return cacheValue as Value

	}

	protected abstract fun getKey(): Key
	protected abstract fun initValue(key: Key): Value

	private var cacheKey: Key? = null
	private var cacheValue: Value? = null
	private var isKeySet = false

}
