/*
 * Exposes an object's x and y position in global coordinates.
 */
package ic.gui.ifaces

interface HasGlobalPosition {

	val globalX : Float

	val globalY : Float

}
