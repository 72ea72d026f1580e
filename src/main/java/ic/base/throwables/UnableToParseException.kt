package ic.base.throwables

/**
 * Thrown when a text or data can't be parsed.
 */
abstract class UnableToParseException : Exception() {

    /** The shared instance that is thrown: `throw UnableToParseException`. */
    companion object : UnableToParseException()

    /** Unchecked form, for callers that treat the case as a fault. */
    class Runtime : RuntimeException {
        constructor(message: String? = null) : super(message)
        constructor(cause: Throwable) : super(cause)
    }
}
