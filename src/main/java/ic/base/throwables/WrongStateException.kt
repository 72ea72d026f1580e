package ic.base.throwables

/**
 * An object is not in a state that allows the call.
 */
abstract class WrongStateException : Exception() {

    class Runtime : RuntimeException {
        constructor(message: String? = null) : super(message)
        constructor(cause: Throwable) : super(cause)
    }
}
