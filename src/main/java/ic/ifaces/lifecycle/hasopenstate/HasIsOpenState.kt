/*
 * Exposes a read-only open flag, which Service adds beside Stoppable.
 */
package ic.ifaces.lifecycle.hasopenstate

interface HasIsOpenState {

	val isOpen: Boolean

}
