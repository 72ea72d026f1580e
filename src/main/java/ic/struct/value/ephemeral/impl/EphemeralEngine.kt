package ic.struct.value.ephemeral.impl

import ic.struct.value.ephemeral.Ephemeral

/**
 * Makes the platform's references that let the garbage collector take their values.
 */
interface EphemeralEngine {

	fun <Value : Any> createSoftReference(value: Value): Ephemeral<Value>

	fun <Value : Any> createWeakReference(value: Value): Ephemeral<Value>

}
