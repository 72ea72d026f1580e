package ic.struct.value

/**
 * Read-only value holder.
 * */
interface Val<out Value> : () -> Value {

	/**
	 * Because Val extends a function type, calling the holder returns the same result as reading
	 * value.
	 */
	override operator fun invoke() = value

	val value: Value

	/**
	 * By default valueOrNull just reads value, so it is null only when value itself is null.
	 */
	val valueOrNull: Value? get() {
		return value
	}

}
