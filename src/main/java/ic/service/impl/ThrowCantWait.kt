package ic.service.impl

/**
 * Waiting is refused while a restart is queued after the current stop.
 */
fun throwCantWait(): Nothing {
	throw RuntimeException("Can't wait: the service is going to start again")
}
