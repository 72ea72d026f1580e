package ic.base.throwables

/**
 * Thrown when the item to create or add is already there.
 */
abstract class AlreadyExistsException : Exception() {

    /** The shared instance that is thrown: `throw AlreadyExistsException`. */
    companion object : AlreadyExistsException()
}
