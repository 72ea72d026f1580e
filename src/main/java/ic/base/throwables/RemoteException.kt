package ic.base.throwables

/**
 * Thrown when the remote side fails to answer properly.
 */
abstract class RemoteException : Exception() {

    /** The shared instance that is thrown: `throw RemoteException`. */
    companion object : RemoteException()
}
