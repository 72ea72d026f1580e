package ic.parallel.mutex

/**
 * A lock that one thread holds at a time; the holder may seize it again (reentrant).
 */
interface Mutex {

	fun seize()

	fun release()

}
