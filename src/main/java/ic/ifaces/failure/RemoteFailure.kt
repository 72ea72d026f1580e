package ic.ifaces.failure

/**
 * The remote side failed or answered wrongly.
 */
interface RemoteFailure : Failure
