package ic.base.throwables

/**
 * Thrown when the asked item is not there.
 */
abstract class NotExistsException : Exception() {

    /** The shared instance that is thrown: `throw NotExistsException`. */
    companion object : NotExistsException()
}
