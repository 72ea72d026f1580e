package ic.base.throwables

/**
 * Access to a member is refused (reflection).
 */
abstract class AccessException : Exception() {

    class Runtime : RuntimeException {
        constructor(message: String? = null) : super(message)
        constructor(cause: Throwable) : super(cause)
    }
}
