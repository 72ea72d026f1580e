/*
 * A ViewScope that also exposes a readable state and accepts intents.
 */
package ic.gui.vc.sisi

import ic.design.sisi.SisiInvokeScope
import ic.gui.scope.ViewScope
import ic.ifaces.state.HasState

interface SisiViewScope<
	out State : Any,
	in Intent : Any
> : ViewScope, HasState<State>, SisiInvokeScope<Intent>
