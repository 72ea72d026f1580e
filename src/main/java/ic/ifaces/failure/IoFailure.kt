package ic.ifaces.failure

/**
 * The connection failed.
 */
interface IoFailure : Failure
