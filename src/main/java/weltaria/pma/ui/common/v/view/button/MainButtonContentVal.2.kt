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

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Builds the button content from the key: the third-party view while waiting, otherwise the text
 * row.
 */
class MainButtonContentVal(
	private val res: PmaGuiResources,
	private val rightIcon: Image?,
	private val getStyle: () -> MainButtonStyle,
	private val thirdPartyViews: PmaThirdPartyViews,
	private val state: ButtonVState,
	private val text: String
) : CachedVal1<Boolean, View>() {

	/**
	 * State is a constructor value, so this key stays the same on every read for one instance.
	 */
	override val key: Boolean get() =
		state is ButtonVState.Waiting

	/**
	 * With no right icon a zero-size Space takes its place, so the row always has two children.
	 */
	override fun initValue(key: Boolean): View =
		if (key)
			/**
			 * While waiting, the third-party view stands in for the text and icon.
			 */
			Switch(MainButtonThirdPartyVal(getStyle, thirdPartyViews))
		else
			MainButtonContentRowView(
				layoutWidth = Float.NEGATIVE_INFINITY,
				layoutHeight = Float.NEGATIVE_INFINITY,
				layoutWeight = 1f,
				layoutHorizontalAlign = center,
				layoutVerticalAlign = center,
				opacity = 1f,
				children = List(
					MainButtonTextView(
						Float.NEGATIVE_INFINITY, 1, center, center, 1f, left, 16, res.fnt.w600,
						Int.MAX_VALUE, Int.MAX_VALUE, 0f, false, false, false, List(), null, null,
						getStyle, res, text
					),
					if (rightIcon == null)
						Space(0f, 0f)
					else MainButtonIconRowView(
						layoutWidth = Float.NEGATIVE_INFINITY,
						layoutHeight = Float.NEGATIVE_INFINITY,
						layoutWeight = 1f,
						layoutHorizontalAlign = center,
						layoutVerticalAlign = center,
						opacity = 1f,
						children = List(
							Space(res.dim.padding / 2),
							MainButtonRightIconView(
								layoutWidth = Float.NEGATIVE_INFINITY,
								layoutHeight = Float.NEGATIVE_INFINITY,
								layoutWeight = 1f,
								layoutHorizontalAlign = center,
								layoutVerticalAlign = center,
								opacity = 1f,
								scaleMode = ScaleMode.Fit,
								image = rightIcon,
								toUseAntialiasing = true,
								getStyle = getStyle,
								res = res
							)
						),
						debugName = null,
						debugColor = null,
						touchDebugName = null
					)
				),
				debugName = null,
				debugColor = null,
				touchDebugName = null
			)

}
