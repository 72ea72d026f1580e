package ic.parallel.mutex

import java.util.concurrent.locks.ReentrantLock

/**
 * Reentrant, since a service seizes its state mutex again inside its own state hooks.
 */
class JvmMutex : Mutex {

	private val lock = ReentrantLock()

	override fun seize() = lock.lock()

	override fun release() = lock.unlock()

}
