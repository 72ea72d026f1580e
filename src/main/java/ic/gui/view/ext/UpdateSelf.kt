/*
 * Reruns onUpdate and the adapter self refresh; no-op when closed.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.gui.view.impl.updateImplSelf
import ic.gui.view.impl.updateSelfOnly

fun View.updateSelf() {
	if (!isOpen) return
	updateVersion++
	updateSelfOnly()
	updateImplSelf()
}
