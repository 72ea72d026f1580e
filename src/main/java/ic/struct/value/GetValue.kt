package ic.struct.value

import kotlin.reflect.KProperty

/**
 * Lets a Val back a property: `val x by someVal` reads someVal.value on every access.
 */
operator fun <Value> Val<Value>.getValue(thisRef: Any?, property: KProperty<*>): Value = value
