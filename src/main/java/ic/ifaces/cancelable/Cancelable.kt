/*
 * Something that can be cancelled, such as a task posted to a scope.
 */
package ic.ifaces.cancelable

interface Cancelable {

	fun cancel()

}
