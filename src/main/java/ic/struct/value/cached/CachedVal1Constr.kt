package ic.struct.value.cached

/**
 * Keeps one value per key that getKey gives, made by initValue the first time that key is read.
 */
fun <Value, Key: Any> CachedVal1 (getKey: () -> Key, initValue: (Key) -> Value) : CachedVal1<Value, Key> =
	object : CachedVal1<Value, Key>() {
		override fun getKey() = getKey.invoke()
		override fun initValue(key: Key) = initValue.invoke(key)
	}
