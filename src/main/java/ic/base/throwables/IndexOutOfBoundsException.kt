package ic.base.throwables

/**
 * Thrown when an index lies outside 0 until length.
 */
abstract class IndexOutOfBoundsException : Exception() {

    /** The shared instance that is thrown: `throw IndexOutOfBoundsException`. */
    companion object : IndexOutOfBoundsException()

    class Runtime(length: Long, index: Long) : RuntimeException("length: $length, index: $index")
}
