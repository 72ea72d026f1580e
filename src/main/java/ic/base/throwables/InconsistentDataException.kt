package ic.base.throwables

/**
 * Data that contradicts itself, e.g. a state that can't occur.
 */
abstract class InconsistentDataException : Exception() {

    class Error(message: String? = null) : kotlin.Error(message)
}
