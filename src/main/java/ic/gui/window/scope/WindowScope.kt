/*
 * Describes what window-level code can do beyond a proxy view scope: add or remove overlay views,
 * and listen for the back button until the returned Cancelable is cancelled. It can also read
 * window size, decor heights and keyboard state, report whether it is open, and be closed.
 */
package ic.gui.window.scope

import ic.gui.scope.proxy.ProxyViewScope
import ic.gui.view.View
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.ifaces.lifecycle.hasopenstate.HasIsOpenState

interface WindowScope: HasIsOpenState, Closeable, ProxyViewScope {

	fun addOverlayView(view: View)

	fun removeOverlayView(view: View)

	fun listenBackButtonBlocking(action: () -> Unit): Cancelable

	val windowWidth: Float
	val windowHeight: Float
	val topDecorHeight: Float
	val bottomDecorHeight: Float
	val isKeyboardShown: Boolean
}
