package ic.struct.value.cached

import ic.struct.value.Val

/**
 * Same as CachedVal(initValue).
 */
fun <Value> Cached(initValue: () -> Value): CachedVal<Value> = CachedVal(initValue)

/**
 * Keeps the value for the latest key only: reading value with the same key as before gives the same
 * value, and a new key makes a new one.
 */
fun <Key, Value> Cached(getKey: () -> Key, initValue: (Key) -> Value): Val<Value> =
	object : SingleCachedVal1<Key, Value>() {
		override fun getKey() = getKey.invoke()
		override fun initValue(key: Key) = initValue.invoke(key)
	}
