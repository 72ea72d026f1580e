package ic.service.impl

/**
 * Thrown by a state change that is not done now but queued for later.
 */
object Scheduled : Exception()
