package ic.util.log

/**
 * Thrown by nobody: made only to print where it was made.
 */
class StackTraceThrowable : Throwable()
