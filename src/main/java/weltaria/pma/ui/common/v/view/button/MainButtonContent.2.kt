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
 * Builds the inner view of a main button. It is either a loading indicator or a row of label and
 * optional right icon.
 */
internal class MainButtonContent(

    private val res: PmaGuiResources,
    private val getText: () -> String,
    private val rightIcon: Image?,
    private val getStyle: () -> MainButtonStyle,
    private val thirdPartyViews: PmaThirdPartyViews,
    private val state: ButtonVState,

) : CachedVal1<Boolean, View>() {

    // While waiting, a loading indicator replaces the text and icon
    protected override val key get() = state is ButtonVState.Waiting

    /**
     * key true gives the loading indicator, false gives the label row.
     */
    protected override fun initValue(key: Boolean): View =
        if (key) {
            // Switch wraps MainButtonLoadingIndicator, which picks the indicator view by style.
            Switch(MainButtonLoadingIndicator(getStyle, thirdPartyViews))
        } else {
            MainButtonRow(
                layoutWidth = Float.NEGATIVE_INFINITY,
                layoutHeight = Float.NEGATIVE_INFINITY,
                layoutWeight = 1f,
                layoutHorizontalAlign = center,
                layoutVerticalAlign = center,
                opacity = 1f,
                children = List<View>(
                    MainButtonText(
                        layoutWidth = Float.NEGATIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        textHorizontalAlign = left,
                        size = 16f,
                        customFont = res.fnt.w600,
                        getText = getText,
                        maxLength = Int.MAX_VALUE,
                        maxLinesCount = Int.MAX_VALUE,
                        lineSpacingExtra = 0f,
                        toEllipsize = false,
                        toUnderscore = false,
                        toStrikeThrough = false,
                        spans = List(),
                        debugName = null,
                        debugColor = null,
                        getStyle = getStyle,
                        res = res,
                    ),
                    if (rightIcon == null) {
                        // The children list holds Views, so an empty Space fills the icon slot
                        // when there is no icon. This keeps the row at two entries.
                        Space(0f, 0f)
                    } else {
                        // A space of half res.dim.padding separates the icon from the label.
                        MainButtonIconRow(
                            layoutWidth = Float.NEGATIVE_INFINITY,
                            layoutHeight = Float.NEGATIVE_INFINITY,
                            layoutWeight = 1f,
                            layoutHorizontalAlign = center,
                            layoutVerticalAlign = center,
                            opacity = 1f,
                            children = List<View>(
                                Space(res.dim.padding / 2),
                                MainButtonIcon(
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
                                    res = res,
                                ),
                            ),
                            debugName = null,
                            debugColor = null,
                            touchDebugName = null,
                        )
                    },
                ),
                debugName = null,
                debugColor = null,
                touchDebugName = null,
            )
        }

}
