/*
 * Ties a controller to a ViewScope for the span between open and close, and forwards scope calls
 * through ProxyViewScope to the stored scope. The open method stores the scope before calling
 * initView, so view building can already use it, then calls onOpen. The close method cancels tasks
 * and runs both close hooks before dropping the scope and view.
 */
package ic.gui.vc

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.gui.scope.ViewScope
import ic.gui.scope.proxy.ProxyViewScope
import ic.gui.view.View

abstract class ViewController : AViewController(), ProxyViewScope {

	var view : View? = null

	private var viewScope : ViewScope? = null

	override val sourceViewScope get() = viewScope

	fun open(viewScope : ViewScope) : View {

		if (tier != Tier.Production) {
			// Outside production, calling open a second time without a close in between is an
			// assertion failure.
			if (this.viewScope != null) throw AssertionError()
		}

		this.viewScope = viewScope
		val view = initView()
		this.view = view
		onOpen()

		return view
	}

	/**
	 * The controller counts as open exactly while a scope is stored, from the start of open until
	 * the end of close.
	 */
	override val isOpen get() = viewScope != null

	protected open fun onClose() {}

	internal open fun onCloseViewController() {}

	final override fun close() {
		cancelTasks()
		onClose()
		onCloseViewController()
		viewScope = null
		view = null
	}

}
