/*
 * Serves as a no-op () -> Unit; invoking it runs an empty inline body.
 */
package ic.design.task.ext

@Suppress("NOTHING_TO_INLINE")
object StartLambda : () -> Unit {

	inline override operator fun invoke()  {

		invokeEmpty()

	}

	inline fun invokeEmpty()  {}

}
