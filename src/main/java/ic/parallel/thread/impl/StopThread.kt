package ic.parallel.thread.impl

/**
 * Thrown inside a thread that has been told to stop; the thread ends quietly.
 * An Error, so that handlers of Exception don't keep a stopped thread running.
 */
object StopThread : Error()
