/*
 * Controller contract in which each intent, together with the current state, is reduced by
 * onIntent into a StateIntent.
 */
package ic.design.sisi

import ic.design.sisi.ext.invoke
import ic.design.task.scope.TaskScope
import ic.ifaces.state.HasSettableState
import ic.parallel.annotations.UiThread

interface SisiController <
    State : Any,
    Intent : Any
> : SisiInvokeScope <Intent>, TaskScope, HasSettableState <State> {

    // State is read at call time, so onIntent always receives the latest settable state.
    override fun invoke (intent : Intent) =
        this.invoke(
            onIntent(state = state, intent = intent)
        )

    @UiThread
    fun onIntent (state: State, intent: Intent)
            : StateIntent <out State, out Intent>

}
