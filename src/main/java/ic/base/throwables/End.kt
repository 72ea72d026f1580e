package ic.base.throwables

/**
 * Thrown by an iterator or input that has nothing more to give.
 */
abstract class End : Exception() {

    /** The shared instance that is thrown: `throw End`. */
    companion object : End()

    /** Unchecked form, for an end that should not happen. */
    class Runtime : RuntimeException {
        constructor(message: String? = null) : super(message)
        constructor(cause: Throwable) : super(cause)
    }
}
