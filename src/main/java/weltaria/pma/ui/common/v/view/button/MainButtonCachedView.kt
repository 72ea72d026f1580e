/*
 * Supplies the main button's content view, picked by whether the button is waiting. getKey turns
 * the state from stateProvider into a Boolean, and initValue builds the view for that key: either
 * a Switch around a loading-indicator cache, or a row holding a state-driven label and an optional
 * right icon. The label reads textStateProvider on every text access, so the text can change
 * without building a new view.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

import weltaria.pma.ui.common.button.ButtonStateWithText
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonCachedView (
	private val res: PmaGuiResources,
	private val rightIcon: Image?,
	private val thirdPartyViews: PmaThirdPartyViews,
	private val stateProvider: () -> ButtonStateWithText,
	private val textStateProvider: () -> ButtonStateWithText,
) : CachedVal1<View, Boolean>() {

	// The view is rebuilt only when switching between waiting and not waiting
	override fun getKey(): Boolean {
		// Each ButtonStateWithText case maps to its ButtonVState counterpart. For example, Active
		// becomes ButtonVState.Active and gives the key false, while Waiting gives true, so Active
		// and Inactive share one view.
		val state: ButtonVState = when (stateProvider()) {
			is ButtonStateWithText.Active   -> ButtonVState.Active
			is ButtonStateWithText.Inactive -> ButtonVState.Inactive
			is ButtonStateWithText.Waiting  -> ButtonVState.Waiting
		}
		return state is ButtonVState.Waiting
	}

	/**
	 * Key true builds the loading branch and key false builds the content row.
	 */
	override fun initValue(key: Boolean): View = if (key) {

		Switch(MainButtonLoadingCache(thirdPartyViews))

	} else {

		MainButtonContentRow(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			weight = 1f,
			horizontalAlign = center,
			verticalAlign = center,
			opacity = 1f,
			children = List(
				MainButtonStateLabel(
					width = Float.NEGATIVE_INFINITY,
					weight = 1f,
					horizontalAlign = center,
					verticalAlign = center,
					opacity = 1f,
					textHorizontalAlign = left,
					size = 16f,
					textFont = res.fnt.w600,
					maxLength = Int.MAX_VALUE,
					maxLinesCount = Int.MAX_VALUE,
					lineSpacingExtra = 0f,
					toEllipsize = false,
					toUnderscore = false,
					toStrikeThrough = false,
					spans = List(),
					debugName = null,
					debugColor = null,
					res = res,
					stateProvider = textStateProvider
				),
				if (rightIcon == null) {
					// A zero-size Space keeps the children list at two entries when there is no
					// icon.
					Space(width = 0f, height = 0f)
				} else {
					// The icon follows a gap of half res.dim.padding and always uses the Solid
					// style.
					MainButtonIconRow(
						List(
							Space(width =  res.dim.padding / 2),
							MainButtonIcon(image = rightIcon, style = MainButtonStyle.Solid, res = res)
						)
					)
				}
			),
			debugName = null,
			debugColor = null,
			touchDebugName = null
		)

	}

}
