/*
 * Presents a receiver's public instance methods, inherited ones included, as a finite map from
 * signature to a callable MethodOfObject. keys scans the class on every read, and count reads
 * keys, so both repeat that scan. get looks a signature up directly without consulting keys.
 */
package ic.base.reflect

import ic.struct.collection.ext.count.count
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.struct.map.finite.BaseFiniteMap
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

import java.lang.reflect.Modifier

class MethodsOfObject (
    private val receiver: Any
) : BaseFiniteMap<MethodSignature, MethodOfObject>() {

    override val keys : FiniteSet<MethodSignature> get() {
        val keys = DefaultEditableSet<MethodSignature>()
        for (method in receiver.javaClass.methods) {
            if (Modifier.isStatic(method.modifiers)) continue
            // Signatures ignore return type, so methods with equal names and parameters, such as
            // bridge methods, collapse into one key.
            keys.addIfNotExists(
                MethodSignature(
                    name = method.name,
                    argClasses = ListFromArray(method.parameterTypes, true)
                )
            )
        }
        return keys
    }

    override val count get() = keys.count

    /**
     * getMethod matches public methods, inherited ones included, and a failed match gives null
     * rather than an exception. The list, indexed by Long, is copied into an Int-sized array for
     * the call.
     */
    override fun get(signature: MethodSignature) : MethodOfObject? = try {
        MethodOfObject (
            receiver = receiver,
            javaMethod = receiver.javaClass.getMethod (
                signature.name,
                *Array<Class<*>>(signature.argClasses.length.toInt()) { signature.argClasses[it.toLong()] }
            ),
            signature = signature
        )
    } catch (exception: NoSuchMethodException) {
        null
    }

    operator fun get(methodName: String, argClasses: List<Class<*>>) =
        get(MethodSignature(name = methodName, argClasses = argClasses))

}
