package ic.service.impl

/**
 * A restart is refused while a thread waits for the service to stop.
 */
fun throwWaitingForStop(): Nothing {
	throw RuntimeException("A thread is waiting for the service to stop")
}
