/*
 * Builds a full loading screen: a stack with infinite width and height and weight 1, holding a
 * single LoadingIndicatorContent indicator from the third-party views.
 */
package weltaria.pma.ui.common.v.view

import ic.gui.dim.dp.ext.dp
import ic.gui.align.center
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.res.PmaGuiResources
import ic.gui.scope.ext.views.stack.Stack

fun LoadingScreen(res: PmaGuiResources, thirdPartyViews: PmaThirdPartyViews): StackView {

    // Center alignment on both axes keeps the 48dp indicator in the middle of whatever space the
    // stack receives.
    return Stack(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        weight = 1f,
        horizontalAlign = center,
        verticalAlign = center,
        children = List(
            thirdPartyViews.LoadingIndicatorContent(
                size = 48.dp,
            )
        )
    )

}
