/*
 * A field-backed Var that is not Mutable, so setValueIfNull never locks.
 */
package ic.struct.value

class DefaultVar<Value> (initialValue: Value) : Var<Value> {

	override var value: Value = initialValue

}
