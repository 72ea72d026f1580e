/*
 * Builds a full-screen error layout: a solid background in the title colour, stacked under a
 * column that holds the given message between the top and bottom decor spaces, with a padded
 * try-again button near the bottom.
 */
package weltaria.pma.ui.init.splash.v.view

import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.stack.StackView
import ic.gui.window.scope.WindowScope

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.init.splash.v.SplashVCallback
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The message spans the full width and is centred. The button takes its label from
 * res.str.tryAgain and forwards taps to env.notifyClickTryAgain. Below it sit a fixed 30-unit gap
 * and the bottom decor space.
 */
fun WindowScope.ErrorScreen(
    text : String,
    env : SplashVCallback,
    res : PmaGuiResources,
    thirdPartyViews : PmaThirdPartyViews,
) : StackView = Stack(

    Solid(res.clr.titleBackground),

    Column(

        TopDecorSpace(),
        Space(),

        Text(
            width = Float.POSITIVE_INFINITY,
            textHorizontalAlign = center,
            color = res.clr.content,
            size = 15f,
            text = text,
        ),

        Space(),

        Padding(
            horizontal = 20f,
            child = MainButton(
                res = res,
                thirdPartyViews = thirdPartyViews,
                text = res.str.tryAgain,
                onClick = env::notifyClickTryAgain,
            ),
        ),

        Space(height = 30f),

        BottomDecorSpace(),

    ),

)
