/*
 * Builds the loaded-state address section: a row holding an address selector and a profile button,
 * separated by a space one padding wide, with that same padding on all four sides of the row. The
 * state getter and callback go straight through to the child builders, so the section holds no
 * state of its own beyond the views it creates once.
 */
package weltaria.pma.ui.home.view.address

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List
import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.home.v.HomeVState
import weltaria.pma.ui.res.PmaGuiResources

fun LoadedAddressSection(
	res: PmaGuiResources,
	getState: () -> HomeVState.Loaded,
	callback: HomeVCallback,
): PaddingView {
	// Read once when the section is built, so the four padding getters below keep this value even
	// if res.dim.padding later returns another.
	val padding = res.dim.padding
	// Built once, so the row's children getter returns these same view instances on every read
	// instead of creating new ones.
	val rowChildren = List<View>(
		AddressSelector(res, getState, callback),
		Space(res.dim.padding),
		ProfileButton(res, callback),
	)
	val row = object : RowView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1f
		override val children: List<View> get() = rowChildren
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	return object : PaddingView() {
		override val translationY: Float get() = 0f
		override val leftPadding: Float get() = padding
		override val rightPadding: Float get() = padding
		override val topPadding: Float get() = padding
		override val bottomPadding: Float get() = padding
		override val subview: View get() = row
		override val layoutWeight: Float get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
}
