package ic.ifaces.mutable

import ic.parallel.mutex.Mutex

/**
 * Changes from several threads; whoever changes or reads it as a whole holds its mutex.
 */
interface Mutable {

	val mutex: Mutex

}
