/*
 * Gives any positioned object's coordinates relative to this frame's own global position.
 */
package ic.gui.ifaces

interface ReferenceFrame : HasGlobalPosition {

	val HasGlobalPosition.localX : Float get () = globalX - this@ReferenceFrame.globalX

	val HasGlobalPosition.localY : Float get () = globalY - this@ReferenceFrame.globalY

}
