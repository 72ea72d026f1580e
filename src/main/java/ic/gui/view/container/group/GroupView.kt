/*
 * A base for containers whose subviews come from the abstract children list; prepareSubviews
 * passes each child, in index order, to prepareSubview.
 */
package ic.gui.view.container.group

import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.struct.list.List

abstract class GroupView : ContainerView() {
	
	protected abstract val children: List<View>
	
	
	override fun prepareSubviews() {
		val children = this.children
		for (index in 0L until children.length) {
			prepareSubview(children[index])
		}
	}
	
}
