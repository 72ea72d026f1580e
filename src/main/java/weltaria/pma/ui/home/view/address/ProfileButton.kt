/*
 * Builds a round profile button from a stack that holds a clickable area and a 40-unit circle
 * showing the profile icon. A primary click calls the callback's notifyClickProfile, while
 * secondary clicks are turned off. The stack takes its width and height from the circle, and both
 * children are created once and returned by the stack on every read.
 */
package weltaria.pma.ui.home.view.address

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import weltaria.pma.ui.common.v.view.cards.Circle
import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.res.PmaGuiResources

fun ProfileButton(
	res: PmaGuiResources,
	callback: HomeVCallback,
): View {
	val circle = Circle(
		res = res,
		size = 40f,
		content = Image(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			verticalAlign = center,
			image = res.ico.profile,
		),
	)
	// The stack takes the size of the circle
	val stackWidth = circle.layoutWidth
	// Both sizes are read once here, so the stack's layoutWidth and layoutHeight stay fixed even
	// if the circle's own values change later.
	val stackHeight = circle.layoutHeight
	val stackChildren = List<View>(
		object : ClickableView() {
			override fun isClickEnabled() = true
			// Each click goes straight to the callback with no state check here, since
			// isClickEnabled always returns true.
			override fun onClick() {
				callback.notifyClickProfile()
			}
			override val touchExtraRadius: Float get() = 0f
			override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
			override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
			override val layoutWeight: Float get() = 1f
			override val layoutHorizontalAlign: Float get() = center
			override val layoutVerticalAlign: Float get() = center
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
			override fun isSecondaryClickEnabled() = false
			override fun onSecondaryClick() {}
		},
		circle,
	)
	return object : StackView() {
		override val children: List<View> get() = stackChildren
		override val layoutWidth: Float get() = stackWidth
		override val layoutHeight: Float get() = stackHeight
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
}
