/*
 * Abstract closeable task scope whose subclasses supply their view through initView and may add
 * work in the onOpen hook.
 */
package ic.gui.vc

import ic.design.task.scope.BaseTaskScope
import ic.gui.view.View
import ic.ifaces.lifecycle.closeable.Closeable

/**
 * 'A...' means 'Abstract...'
 */
abstract class AViewController internal constructor() : BaseTaskScope(), Closeable {

	protected abstract fun initView() : View

	protected open fun onOpen() {}

}
