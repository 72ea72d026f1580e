package ic.parallel.funs.blocking

/**
 * Receives the outcome that a blocked thread waits for.
 */
interface BlockingScope<in Result> {

	fun notifyReturn(result: Result)

	fun notifyThrow(throwable: Throwable)

}
