package ic.struct.value.ephemeral.impl

/**
 * The JVM's soft and weak references.
 */
object JvmEphemeralEngine : EphemeralEngine {

	override fun <Value : Any> createSoftReference(value: Value) = JvmSoftReference(value)

	override fun <Value : Any> createWeakReference(value: Value) = JvmWeakReference(value)

}
