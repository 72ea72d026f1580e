/*
 * Base for adapters whose Android view holds child views. After the subclass's own update runs,
 * the container's children are matched to the view's prepared subviews. Children that no subview
 * owns are removed first. Then the impl of each non-empty subview is added if it is missing, and
 * that subview is updated.
 */
package ic.gui.adapters

import android.view.ViewGroup
import ic.gui.view.container.ContainerView
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.ext.updateImpl

abstract class AndroidAContainerViewAdapter <View: ContainerView, Impl: android.view.View>: AndroidViewAdapter<View, Impl>() {
	
	/**
	 * Null means the impl has no child container, so only updateAndroidViewGroup runs.
	 */
	protected abstract val Impl.subviewsContainer: ViewGroup?
	
	protected open fun updateAndroidViewGroup (view: View, impl: Impl) {
		
	}
	
	final override fun View.updateAndroidViewSelf (androidView: Impl) {
		updateAndroidViewGroup(this, androidView)
		val subviewsContainer = androidView.subviewsContainer
		if (subviewsContainer != null) {
			// Remove child views that no prepared subview owns
			var i = 0
			// i advances only when the child is kept, because removeViewAt shifts later children
			// down; with three children and the first one stale, the old second child becomes
			// index 0 and is checked next.
			while (i < subviewsContainer.childCount) {
				val subviewImpl = subviewsContainer.getChildAt(i)
				val subviews = preparedSubviews
				var isSubviewImplPrepared = false
				for (j in 0L until subviews.length) {
					if (subviews.get(j).impl === subviewImpl) {
						isSubviewImplPrepared = true
						break
					}
				}
				if (isSubviewImplPrepared) {
					i ++
				} else {
					subviewsContainer.removeViewAt(i)
				}
			}
			preparedSubviews.forEach {
				if (it !is EmptyView) {
					val subviewImpl = it.impl as android.view.View
					var isSubviewImplAddedToSubviewsContainer = false
					for (j in 0 until subviewsContainer.childCount) {
						val currentSubview = subviewsContainer.getChildAt(j)
						if (currentSubview === subviewImpl) {
							isSubviewImplAddedToSubviewsContainer = true
							break
						}
					}
					if (!isSubviewImplAddedToSubviewsContainer) {
						subviewsContainer.addView(subviewImpl)
					}
					it.updateImpl()
				}
			}
		}
	}
	
}
