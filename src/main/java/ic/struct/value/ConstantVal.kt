/*
 * Stores the given value once; value and valueOrNull both return it.
 */
package ic.struct.value

internal class ConstantVal<Value> (initialValue: Value) : Val<Value> {

	override val value = initialValue

	override val valueOrNull: Value? get() = value

}
