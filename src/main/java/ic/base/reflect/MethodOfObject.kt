/*
 * Binds a Java Method to one receiver so it can be called like a function, and turns reflection
 * failures into the library's own exceptions. The signature only feeds the error message and does
 * not pick the method.
 */
package ic.base.reflect

import ic.base.throwables.AccessException
import ic.base.throwables.NotSupportedException
import ic.struct.list.editable.default_.DefaultEditableList

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class MethodOfObject(
    val receiver: Any,
    private val javaMethod: Method,
    val signature: MethodSignature
) {

    /**
     * Result is an unchecked cast, so a wrong type shows up only where the caller uses the value.
     */
    operator fun <Result> invoke (
        vararg args: Any?
    ) : Result {
        try {
            @Suppress("UNCHECKED_CAST")
            return javaMethod.invoke(receiver, *args) as Result
        } catch (exception: IllegalAccessException) {
            throw AccessException.Runtime(exception)
        } catch (exception: InvocationTargetException) {
            // Rethrows what the called method itself threw, so callers see that exception instead
            // of the reflection wrapper.
            throw exception.targetException
        } catch (exception: IllegalArgumentException) {
            // Reached when invoke rejects the arguments; an IllegalArgumentException thrown inside
            // the method comes wrapped and is handled above.
            val expectedArgClassNames = DefaultEditableList<String>()
            for (index in 0 until signature.argClasses.length) {
                expectedArgClassNames.add(signature.argClasses[index].name)
            }
            val actualArgClassNames = DefaultEditableList<String>()
            for (arg in args) {
                actualArgClassNames.add(
                    if (arg == null) "null" else arg.javaClass.kotlin.qualifiedName ?: "Unknown"
                )
            }
            throw NotSupportedException.Runtime (
                "methodName: ${signature.name}, " +
                "expectedArgClasses: $expectedArgClassNames, " +
                "actualArgClasses: $actualArgClassNames"
            )
        }
    }

}
