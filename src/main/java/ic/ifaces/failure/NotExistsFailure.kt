package ic.ifaces.failure

/**
 * The asked item does not exist.
 */
interface NotExistsFailure : Failure
