package ic.struct.value.cached

/**
 * initValue runs on the first read of value only.
 */
fun <Value> CachedVal(initValue: () -> Value): CachedVal<Value> = object : CachedVal<Value>() {
	override fun initValue() = initValue()
}
