package ic.base.reflect

import java.lang.reflect.InvocationTargetException

/**
 * Makes a new instance through the class's constructor without arguments, whatever its
 * visibility. What the constructor throws is rethrown as it is.
 */
@Suppress("UNCHECKED_CAST")
fun <Instance> Class<*>.instantiate(): Instance {
    val constructor = getDeclaredConstructor()
    constructor.isAccessible = true
    try {
        return constructor.newInstance() as Instance
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }
}
