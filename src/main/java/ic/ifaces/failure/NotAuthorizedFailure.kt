package ic.ifaces.failure

/**
 * The user is not authorized.
 */
interface NotAuthorizedFailure : Failure
