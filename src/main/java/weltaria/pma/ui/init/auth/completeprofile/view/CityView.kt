/*
 * Builds the city step of the profile-completion form: region, district and city pickers shown as
 * dropdown-style field buttons, with spacers between them, in a column wrapped in padding inside a
 * vertical scroll view. Each button reads its text and state through getState when asked, so the
 * caller's current CompleteProfileVState.City shows without rebuilding the tree. Clicks go
 * straight to the matching notify method on env. The tree is built once per call, nested as scroll
 * view, then padding view, then column, then buttons.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.view.fields.PmaFieldLikeButton
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVCallback
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState is called from each button getter rather than read once here, so it should return the
 * current state every time it runs.
 */
fun CityView (
	res : PmaGuiResources,
	thirdPartyViews : PmaThirdPartyViews,
	env : CompleteProfileVCallback,
	getState : () -> CompleteProfileVState.City
) : VerticalScrollView {
	// Read once at construction, so a later change to res.dim.padding does not reach the padding
	// view.
	val padding = res.dim.padding
	val topAlign = top
	// Built once and returned by the column's children getter on every read, so the same button
	// instances persist across updates.
	val children = List<View>(
		PmaFieldLikeButton(
			res = res,
			thirdPartyViews = thirdPartyViews,
			label = res.str.region,
			getText = { getState().regionText },
			onClick = { env.notifyClickRegion() },
			getState = { getState().regionButtonState },
			isDropdown = true,
			debugName = "Region"
		),
		Space(height = res.dim.padding),
		PmaFieldLikeButton(
			res = res,
			thirdPartyViews = thirdPartyViews,
			label = res.str.district,
			getText = { getState().districtText },
			onClick = { env.notifyClickDistrict() },
			getState = { getState().districtButtonState },
			isDropdown = true
		),
		Space(height = res.dim.padding),
		PmaFieldLikeButton(
			res = res,
			thirdPartyViews = thirdPartyViews,
			label = res.str.city,
			getText = { getState().cityText },
			onClick = { env.notifyClickCity() },
			getState = { getState().cityButtonState },
			isDropdown = true
		)
	)
	val columnHorizontalAlign = center
	val column : View = object : ColumnView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = columnHorizontalAlign
		override val layoutVerticalAlign get() = topAlign
		override val opacity get() = 1F
		// The name resolves to the local list above rather than to this property, because locals
		// take precedence over members of the implicit receiver.
		override val children : List<View> get() = children
		override val toAnimateLayoutChanges get() = false
		override val debugName : String? get() = null
		override val debugColor : Color? get() = null
		override val touchDebugName : String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}
	// Applies the same padding on all four sides, with no vertical translation.
	val paddingView : View = object : PaddingView() {
		override val translationY get() = 0F
		override val leftPadding get() = padding
		override val rightPadding get() = padding
		override val topPadding get() = padding
		override val bottomPadding get() = padding
		override val subview get() = column
		override val layoutWeight get() = 1F
		override val debugName : String? get() = null
		override val debugColor : Color? get() = null
		override val touchDebugName : String? get() = null
	}
	val scrollHorizontalAlign = center
	val scrollVerticalAlign = center
	return object : VerticalScrollView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = scrollHorizontalAlign
		override val layoutVerticalAlign get() = scrollVerticalAlign
		override val opacity get() = 1F
		override val subview get() = paddingView
		override val touchDebugName : String? get() = null
		/**
		 * Scroll offsets are ignored, because nothing on this step depends on scroll position.
		 */
		override fun onScroll (offset : Float) {}
	}
}
