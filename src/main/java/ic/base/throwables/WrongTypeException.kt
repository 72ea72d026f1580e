package ic.base.throwables

/**
 * Thrown when an item is of another kind than asked, e.g. a folder in place of a file.
 */
abstract class WrongTypeException : Exception() {

    /** The shared instance that is thrown: `throw WrongTypeException`. */
    companion object : WrongTypeException()
}
