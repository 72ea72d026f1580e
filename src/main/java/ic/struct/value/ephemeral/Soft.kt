/*
 * Asks the platform's ephemeral engine to wrap value in a soft reference.
 */
package ic.struct.value.ephemeral

import ic.base.platform.basePlatform

fun <Value : Any> Soft (value: Value): Ephemeral<Value> {
	return basePlatform.ephemeralEngine.createSoftReference(value)
}
