/*
 * Builds a SisiViewScope that forwards view-scope calls to the given scope, calls getState anew on
 * each state read, and passes every intent on to invokeScope.
 */
package ic.gui.vc.sisi

import ic.design.sisi.SisiInvokeScope
import ic.gui.scope.ViewScope
import ic.gui.scope.proxy.ProxyViewScope

inline fun <
	State : Any,
	Intent : Any
> SisiViewScope(
	viewScope : ViewScope,
	invokeScope: SisiInvokeScope<Intent>,
	crossinline getState : () -> State
) : SisiViewScope<State, Intent> = object : SisiViewScope<State, Intent>, ProxyViewScope {

	override val sourceViewScope get() = viewScope

	override val state : State get() = getState()

	override fun invoke(intent: Intent) {
		invokeScope(intent)
	}

}
