/*
 * Builds a GUI view from the lambda inside an Android view context whose root size follows this
 * group's size, and installs the view's Android implementation as the group's only child. The two
 * size variables are shared between the context's getters and a layout-change listener. The
 * listener converts the group's pixel bounds to dp, stores them in those variables and then asks
 * the context to update all views.
 */
package ic.android.ui.view.group.ext

import android.view.ViewGroup
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.scope.ViewScope
import ic.gui.view.View as GuiView
import ic.gui.view.context.AndroidViewContext

fun ViewGroup.setSingleChildView(createView: ViewScope.() -> GuiView) {
	// Stays zero until the first layout change reports a real size.
	var containerWidth = 0f
	var containerHeight = 0f
	val context = object : AndroidViewContext(this@setSingleChildView.context) {
		override val rootMaxWidth get() = containerWidth
		override val rootMaxHeight get() = containerHeight
		override fun afterUpdate() {}
	}
	val view = context.createView()
	context.open(view)
	addOnLayoutChangeListener(object : android.view.View.OnLayoutChangeListener {
		override fun onLayoutChange(v: android.view.View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
			// A later call has put another child in, so this view stops following the layout.
			if (getChildAt(0) !== view.impl) { removeOnLayoutChangeListener(this); return }
			// Example: a 720-pixel-wide group with a density factor of 2 gives a root max width of
			// 360f.
			val newWidth = (right - left).toFloat() / screenDensityFactor
			val newHeight = (bottom - top).toFloat() / screenDensityFactor
			containerWidth = newWidth
			containerHeight = newHeight
			// The update runs after both sizes are stored, so views are laid out against the new
			// bounds.
			context.updateAllViews()
		}
	})
	setSingleChildView(
		view.impl as android.view.View
	)
}
