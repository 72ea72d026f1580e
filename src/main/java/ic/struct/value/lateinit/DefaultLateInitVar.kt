/*
 * Holds a value set after creation, tracked by a flag rather than by null, so null can be stored.
 */
package ic.struct.value.lateinit

class DefaultLateInitVar <Value> : LateInitVar<Value> {

    private var valueField = null as Value?
    private var isInitialized = false

    /**
     * Reading before any assignment throws RuntimeException.
     */
    override var value get() =
        if (isInitialized) valueField as Value else throw RuntimeException()
        set(value) { valueField = value; isInitialized = true }

    /**
     * Returns null both when unset and when null was stored.
     */
    override val valueOrNull get() =
        if (isInitialized) valueField as Value else null

}
