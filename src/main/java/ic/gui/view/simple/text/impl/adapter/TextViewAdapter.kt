/*
 * Platform bridge that moves keyboard focus to or away from a TextView's native implementation
 * object.
 */
package ic.gui.view.simple.text.impl.adapter

import ic.gui.adapters.ViewAdapter
import ic.gui.view.simple.text.TextView

interface TextViewAdapter<Impl>: ViewAdapter<TextView, Impl> {
	
	fun focus(impl: Impl)
	fun unfocus(impl: Impl)
	
}
