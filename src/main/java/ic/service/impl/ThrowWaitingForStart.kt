package ic.service.impl

/**
 * A blocking start can't be stopped until it returns.
 */
fun throwWaitingForStart(): Nothing {
	throw RuntimeException("The service is starting, stop it when the start returns")
}
