/*
 * Builds the button's inner content from a key that only records whether the state is Waiting. A
 * waiting button shows a Switch over the loading indicator cache. Otherwise a row holds the label,
 * followed either by the right icon after a half-padding gap or by an empty space.
 */
package weltaria.pma.ui.common.v.view.button

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.simple.image.ScaleMode
import ic.graphics.image.Image
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonLabelVal(
	private val getState: () -> ButtonVState,
	private val res: PmaGuiResources,
	private val getText: () -> String,
	private val rightIcon: Image?,
	private val getStyle: () -> MainButtonStyle,
	private val thirdPartyViews: PmaThirdPartyViews
) : CachedVal1<View, Boolean>() {

	/**
	 * All states other than Waiting map to false, so Active and Inactive give the same key.
	 */
	override fun getKey(): Boolean =
		getState() is ButtonVState.Waiting

	override fun initValue(key: Boolean): View =
		if (key)
			Switch(MainButtonLoadingIndicatorCache(getStyle, thirdPartyViews))
		else
			MainButtonContentRowView(
				Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, 1f, center, center, 1f,
				List(
					MainButtonLabel(
						Float.NEGATIVE_INFINITY, 1f, center, center, 1f, left, 16f, res.fnt.w600,
						getText, Int.MAX_VALUE, Int.MAX_VALUE, 0f, false, false, false, List(), null, null,
						getStyle, res
					),
					if (rightIcon == null)
						Space(0f, 0f)
					else MainButtonIconRowView(
						Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, 1f, center, center, 1f,
						List(
							Space(res.dim.padding / 2),
							MainButtonRightIconView(
								Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, 1f, center, center, 1f,
								ScaleMode.Fit, rightIcon, true, getStyle, res
							)
						),
						null, null, null
					)
				),
				null, null, null
			)

}
