/*
 * The lambda form calls getValue on every read, while the value form wraps a ConstantVal.
 */
package ic.struct.value

fun <Value> Val (getValue: () -> Value): Val<Value> = object : Val<Value> {

	override val value get() = getValue()

	override val valueOrNull: Value? get() = getValue()

}


fun <Value> Val (value: Value): Val<Value> {
	return ConstantVal(value)
}
