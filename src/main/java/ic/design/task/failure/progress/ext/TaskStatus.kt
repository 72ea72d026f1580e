package ic.design.task.failure.progress.ext

/**
 * Where a job that is waited for stands.
 */
sealed class TaskStatus<out Output, out Failure> {

	object InProgress : TaskStatus<Nothing, Nothing>()

	data class Success<out Output> (val output: Output) : TaskStatus<Output, Nothing>()

	data class Failure<out Failure> (val failure: Failure) : TaskStatus<Nothing, Failure>()

}
