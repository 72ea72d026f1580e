/*
 * Holds a state, derives a view state from it on each real change, and updates all views while
 * open. Views are built inside a SisiViewScope that reads the current view state and sends intents
 * back to this controller.
 */
package ic.gui.vc.sisi

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.design.sisi.SisiController
import ic.gui.vc.ViewController
import ic.gui.view.View
import ic.ifaces.mutable.Mutable
import ic.ifaces.state.HasSettableState
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class SisiViewController<
	State : Any,
	Intent : Any,
	ViewState : Any
> : ViewController(), SisiController<State, Intent>, HasSettableState<State> {

	private var isStateSet = false

	protected abstract fun getViewState(state : State) : ViewState

	private var sisiState : State? = null

	private var viewState : ViewState? = null

	final override var state : State
		get() {
			if (tier != Tier.Production) {
				// Outside production, reading the state before it was ever assigned is an
				// assertion failure.
				if (!isStateSet) throw AssertionError()
			}
			return sisiState as State
		}
		set(value) {

			// Once a state exists, assigning an equal value returns early, so getViewState, the
			// log entry and the view update are all skipped.
			if (isStateSet && sisiState == value) return

			sisiState = value
			viewState = getViewState(value)
			isStateSet = true

			val logger = globalLogger
			val level = LogLevel.Debug
			if (logger.isLogLevelEnabled(level)) {
				val message = "state: $value"
				// The logger is cast to Mutable, and its mutex is held across implementLog and
				// released in finally even if logging throws.
				val mutex = (logger as Mutable).mutex
				mutex.seize()
				try {
					logger.implementLog(level, "SisiViewController", message)
				} finally {
					mutex.release()
				}
			}

			if (isOpen) updateAllViews()
		}

	// The lambda reads viewState at each access rather than once, so views always see the value
	// from the latest assignment.
	private val viewScope : SisiViewScope<ViewState, Intent> = SisiViewScope(this, this) { viewState as ViewState }

	protected abstract fun SisiViewScope<ViewState, Intent>.initView() : View

	final override fun initView() : View = viewScope.initView()

}
