/*
 * Builds a HasGlobalPosition whose coordinates call the given lambdas again on every read.
 */
package ic.gui.ifaces

fun HasGlobalPosition (
	getGlobalX : () -> Float,
	getGlobalY : () -> Float
) : HasGlobalPosition = object : HasGlobalPosition {

	override val globalX : Float get () = getGlobalX()

	override val globalY : Float get () = getGlobalY()

}
