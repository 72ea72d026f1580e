/*
 * Builds the profile completion screen. A top bar holds the back action, a subtitle and a
 * three-dot page indicator. The body puts the current step's view under a bottom bar that holds
 * the main button. Every piece takes the same getState function and reads it again when it is
 * asked for a value, so each piece reflects whichever step is current at that moment.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.common.v.view.screen.BlurryBackground
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVCallback
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The body is a centered stack of two layers: a column with the step view, a filler and bottom
 * decor space, and a bottom bar with a blurred background behind the padded button. The filler's
 * lambda captures the bottomButton variable, which is null when the filler is created and is set
 * to the button stack later. A read after that assignment uses the button's height, and an earlier
 * read gives 0. The card content is 56 minus twice the outline thickness, so a thickness of 1
 * gives 54. Clicks call notifyClickNext only while the next-button state is Active.
 */
fun WindowScope.CompleteProfileView(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    callback: CompleteProfileVCallback,
    getState: () -> CompleteProfileVState
) = ScreenWithTopBar(
    res = res,
    titleText = res.str.newUserRegistration,
    onClickBack = callback::notifyClickBack,
    initContent = {
        val stepView = Switch(StepViewCache(getState, res, callback, thirdPartyViews))
        val titleBackground = res.clr.titleBackground
        var bottomButton: View? = null
        val screenColumn = ScreenColumn(
            Float.POSITIVE_INFINITY,
            List(stepView, BottomFillerView(res) { bottomButton }, BottomDecorSpace())
        )
        val blurryBackground = BlurryBackground(titleBackground)
        val padding = res.dim.padding
        val style: MainButtonStyle = MainButtonStyle.Solid
        val buttonBackground = Color.White
        // The card outline is drawn inside, so the content is shrunk by it on both sides
        val buttonContentHeight = 56 - res.dim.cardOutlineThickness * 2
        val buttonContent = AlignedStack(
            Float.POSITIVE_INFINITY, buttonContentHeight, center,
            List(Switch(MainButtonContent(res, null, thirdPartyViews, style, getState)))
        )
        val buttonCard = MainButtonCard(buttonContent, res, buttonBackground, style, getState)
        val mainButton = AlignedStack(
            buttonCard.layoutWidth, buttonCard.layoutHeight, center,
            List(MainButtonClick(NextClick(callback), getState), buttonCard)
        )
        bottomButton = mainButton
        val bottomBar = AlignedStack(
            Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, bottom,
            List(
                blurryBackground,
                ScreenColumn(
                    Float.NEGATIVE_INFINITY,
                    List(BottomBarPadding(padding, mainButton), BottomDecorSpace())
                )
            )
        )
        AlignedStack(
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, center,
            List(screenColumn, SizeKeepingDecor(bottomBar))
        )
    },
    initTitleBottomContent = {
        PaddedSubtitle(res.dim.padding, 8F, SubtitleText(res, getState))
    },
    initTitleRightContent = {
        TitlePageIndicatorRow(PageIndicatorItems(res, 3, getState))
    }
)
