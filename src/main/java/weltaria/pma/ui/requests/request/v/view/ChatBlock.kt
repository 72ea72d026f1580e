/*
 * Builds the chat section of a request screen: a column with a fixed 20-unit gap above a main
 * button showing the open-chat text.
 */
package weltaria.pma.ui.requests.request.v.view

import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.requests.request.v.RequestVCallback
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Each button click calls the callback's notifyClickOpenChat, with no arguments.
 */
fun ChatBlock(
    env: RequestVCallback,
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
) = ColumnView(
    children = List(
        Space(height = 20.0f),
        MainButton(
            res = res,
            thirdPartyViews = thirdPartyViews,
            text = res.str.openChat,
            onClick = { env.notifyClickOpenChat() }
        ),
    )
)
