/*
 * Declares a contract for opening window output streams and passing untyped external calls.
 */
package ic.gui.root.context

import ic.stream.output.ByteOutput

interface GuiRootContext {

   fun initOpenWindowOutput (): ByteOutput

   fun externalCall (message: Any?): Any?

}
