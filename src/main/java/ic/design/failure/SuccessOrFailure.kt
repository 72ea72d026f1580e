package ic.design.failure

/**
 * The outcome of an action that either succeeds with a value or fails with a failure.
 */
sealed class SuccessOrFailure<out Value, out Failure> {

	data class Success<out Value> (val value: Value) : SuccessOrFailure<Value, Nothing>()

	data class Failure<out Failure> (val failure: Failure) : SuccessOrFailure<Nothing, Failure>()

}
