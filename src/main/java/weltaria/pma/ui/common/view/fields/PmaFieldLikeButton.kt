/*
 * Builds a button that looks like a field by calling PmaFieldLike with no text input. Clicks are
 * accepted only while getState returns Active. The right-side overlay is a size-preserving
 * decorator that recomputes its subview on every access: a loading indicator while Waiting, a down
 * chevron for dropdowns, otherwise a zero-size space. Each candidate view is created lazily in a
 * CachedVal on first use and then reused, so state changes swap views without rebuilding them.
 */
package weltaria.pma.ui.common.view.fields

import ic.base.kfunctions.ReturnNull
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.image.ImageView
import ic.graphics.color.Color
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources

fun PmaFieldLikeButton(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	weight: Float = 1f,
	label: String,
	getText: () -> String,
	onClick: () -> Unit,
	getState: () -> ButtonVState = { ButtonVState.Active },
	getError: () -> String? = ReturnNull,
	isDropdown: Boolean,
	hasShadow: Boolean = false,
	debugName: String? = null,
): ColumnView = PmaFieldLike(
	res = res,
	label = label,
	input = null,
	weight = weight,
	toClick = { getState() == ButtonVState.Active },
	onClick = onClick,
	text = getText,
	error = getError,
	overlay = run {
		
		// Created on first access and reused after that.
		val chevronView: Val<ImageView> = object : CachedVal<ImageView>() {
			override fun initValue() = Image(
				Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
				image = res.ico.chevronDown
			)
		}
		val loadingIndicatorView: Val<View> = object : CachedVal<View>() {
			// The loading indicator is built with size 24F.
			override fun initValue() = thirdPartyViews.LoadingIndicatorContent(24F)
		}
		val noView: Val<EmptyView> = object : CachedVal<EmptyView>() {
			// A 0 by 0 space lets the overlay show nothing and take no room.
			override fun initValue() = Space(0f, 0f)
		}
		
		// Shows the loading indicator while waiting, otherwise the chevron for dropdowns
		object : SizePreservingDecoratorView() {
			/**
			 * Waiting is tested first, so a dropdown that is waiting shows the loading indicator,
			 * not the chevron; for example, Waiting with isDropdown true gives the loading
			 * indicator, and Active with isDropdown false gives the empty space.
			 */
			override val subview: View get() = when {
				getState() == ButtonVState.Waiting -> loadingIndicatorView.value
				isDropdown -> chevronView.value
				else -> noView.value
			}
			/**
			 * Layout values forward to the current subview, so the overlay's size follows the
			 * state, such as 0 by 0 when the empty space is shown.
			 */
			override val layoutWidth get() = subview.layoutWidth
			override val layoutHeight get() = subview.layoutHeight
			override val layoutWeight get() = subview.layoutWeight
			override val layoutHorizontalAlign get() = subview.layoutHorizontalAlign
			override val layoutVerticalAlign get() = subview.layoutVerticalAlign
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
			override val opacity get() = 1f
		}
	},
	hasShadow = hasShadow,
	debugName = debugName,
)
