/*
 * Asks the platform's ephemeral engine to wrap value in a weak reference.
 */
package ic.struct.value.ephemeral

import ic.base.platform.basePlatform

fun <Value : Any> Weak (value: Value): Ephemeral<Value> {
	return basePlatform.ephemeralEngine.createWeakReference(value)
}
