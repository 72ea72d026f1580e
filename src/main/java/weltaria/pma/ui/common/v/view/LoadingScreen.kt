package weltaria.pma.ui.common.v.view

import ic.gui.align.center
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.res.PmaGuiResources

fun LoadingScreen(res: PmaGuiResources, thirdPartyViews: PmaThirdPartyViews): StackView {

    // Infinite size with weight 1 lets the stack take all available space, so the 48px indicator
    // stays centred in whatever area it gets.
    return Stack(
        layoutWidth = Float.POSITIVE_INFINITY,
        layoutHeight = Float.POSITIVE_INFINITY,
        layoutWeight = 1f,
        layoutHorizontalAlign = center,
        layoutVerticalAlign = center,
        children = List(
            LoadingIndicatorContent(
                thirdPartyViews = thirdPartyViews,
                size = 48.px,
            )
        )
    )

}
