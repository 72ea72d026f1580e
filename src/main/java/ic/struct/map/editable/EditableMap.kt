package ic.struct.map.editable

import ic.ifaces.emptiable.Emptiable
import ic.ifaces.gettersetter.gettersetter1.GetterSetter1
import ic.struct.map.finite.FiniteMap

/**
 * A finite map that can be changed: setting null removes the key.
 */
interface EditableMap<Key, Value> : FiniteMap<Key, Value>, GetterSetter1<Value, Key>, Emptiable {

	override operator fun get(key: Key): Value?

	override operator fun set(key: Key, value: Value?)

}
