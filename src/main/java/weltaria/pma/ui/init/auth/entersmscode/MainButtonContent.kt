/*
 * Supplies the main button's inner view and picks either a loading indicator or a label row,
 * depending on whether the next button state is Waiting. getKey reads the state function, and
 * initValue builds the view for the resulting true or false key. The label row holds the button
 * text and, when a right icon is given, the icon after a small gap. Both pieces take the style so
 * that they match the card.
 */
package weltaria.pma.ui.init.auth.entersmscode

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
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVState
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonContent(
    private val res: PmaGuiResources,
    private val rightIcon: Image?,
    private val thirdPartyViews: PmaThirdPartyViews,
    private val text: String,
    private val style: MainButtonStyle,
    private val state: () -> EnterSmsCodeVState,
) : CachedVal1<View, Boolean>() {

    // The content is rebuilt whenever the waiting flag changes
    override fun getKey() = state().nextButtonState is ButtonVState.Waiting

    /**
     * Waiting gives a key of true, so a ButtonLoadingIndicator wrapped in a Switch is built
     * instead of the row, and no text or icon is shown while waiting.
     */
    override fun initValue(key: Boolean): View = if (key) {
        Switch(
            ButtonLoadingIndicator(
                thirdPartyViews = thirdPartyViews,
                style = style
            )
        )
    } else {
        // Active and Inactive both give this same row, and the difference between those two states
        // is left to the card and the clickable.
        MainButtonRow(
            layoutWidth = Float.NEGATIVE_INFINITY,
            layoutHeight = Float.NEGATIVE_INFINITY,
            layoutWeight = 1f,
            layoutHorizontalAlign = center,
            layoutVerticalAlign = center,
            opacity = 1f,
            children = List(
                ButtonText(
                    Float.NEGATIVE_INFINITY,
                    1f,
                    center,
                    center,
                    1f,
                    left,
                    16f,
                    res.fnt.w600,
                    Int.MAX_VALUE,
                    Int.MAX_VALUE,
                    0f,
                    false,
                    false,
                    false,
                    List(),
                    null,
                    null,
                    res,
                    text,
                    style,
                ),
                if (rightIcon == null) {
                    // Without an icon, a zero-sized Space fills the slot, so the row always has
                    // two children and the text keeps its place.
                    Space(0f, 0f)
                } else {
                    // With an icon, a Space of half the padding comes before it; with a padding of
                    // 16 the gap is 8.
                    ButtonRow(
                        Float.NEGATIVE_INFINITY,
                        Float.NEGATIVE_INFINITY,
                        1f,
                        center,
                        center,
                        1f,
                        List(
                            Space(res.dim.padding / 2),
                            ButtonImage(
                                Float.NEGATIVE_INFINITY,
                                Float.NEGATIVE_INFINITY,
                                1f,
                                center,
                                center,
                                1f,
                                ScaleMode.Fit,
                                rightIcon,
                                true,
                                res,
                                style,
                            ),
                        ),
                        null,
                        null,
                        null,
                    )
                }
            ),
            debugName = null,
            debugColor = null,
            touchDebugName = null,
        )

    }

}
