package ic.ifaces.failure

/**
 * A reason why a job failed, as a value; the interfaces below tell its kind.
 */
interface Failure
