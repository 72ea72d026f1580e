package ic.base.throwables

/**
 * A call that is not allowed in the current situation.
 */
abstract class WrongCallException : Exception() {

    class Runtime : RuntimeException {
        constructor(message: String? = null) : super(message)
        constructor(cause: Throwable) : super(cause)
    }
}
