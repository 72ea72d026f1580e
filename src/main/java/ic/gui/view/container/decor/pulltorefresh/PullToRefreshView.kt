/*
 * Abstract decorator that declares pull-to-refresh state, the offset used while refreshing, and
 * its callbacks, with no behaviour of its own.
 */
package ic.gui.view.container.decor.pulltorefresh

import ic.gui.view.container.decor.DecoratorView

abstract class PullToRefreshView : DecoratorView() {

	abstract val refreshingOffsetDp: Float
	abstract val isRefreshing: Boolean
	abstract fun onPullToRefresh()
	abstract fun onOverscrollOffsetChanged(overscroll: Float)

}
