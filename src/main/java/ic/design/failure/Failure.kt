/*
 * Wraps a value as a failed outcome; its value type, Nothing, fits any outcome.
 */
package ic.design.failure

fun <Failure> failure (failure: Failure): SuccessOrFailure<Nothing, Failure> = SuccessOrFailure.Failure(failure)
