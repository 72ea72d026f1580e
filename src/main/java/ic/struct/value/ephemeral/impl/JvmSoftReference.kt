/*
 * Wraps a value in a JVM soft reference that also serves as an Ephemeral.
 */
package ic.struct.value.ephemeral.impl

import ic.struct.value.ephemeral.Ephemeral

import java.lang.ref.SoftReference

class JvmSoftReference <Value : Any> (value: Value) :
        SoftReference<Value>(
                value
        ),
        Ephemeral<Value>
{

    /**
     * The hash is captured at construction, so it stays stable after the referent is cleared.
     */
    private val hash = value.hashCode()
    /**
     * Throws NullPointerException once the referent has been collected.
     */
    override val value get() = get()!!
    override val valueOrNull get() = get()

    override fun hashCode() = hash

}
