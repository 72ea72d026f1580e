/*
 * Builds the requests screen's two-tab visibility switcher, wrapped in a horizontally scrollable
 * PmaTabs strip.
 */
package weltaria.pma.ui.requests.view

import ic.gui.view.container.decor.scroll.HorizontalScrollView
import ic.struct.list.List

import weltaria.pma.ui.common.requests.v.RequestVisibilityVState
import weltaria.pma.ui.common.view.tabs.PmaTabs
import weltaria.pma.ui.common.view.tabs.Tab
import weltaria.pma.ui.requests.v.RequestsVCallback
import weltaria.pma.ui.requests.v.RequestsVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Each tab's selected check calls getState() when it runs rather than holding a captured value.
 * Clicks only notify the callback, so the highlight moves only once the callback updates
 * requestsVisibility.
 */
fun Tabs(
    res: PmaGuiResources,
    getState: () -> RequestsVState,
    callback: RequestsVCallback
): HorizontalScrollView =
    PmaTabs(
        res,
        List(
            Tab(
                res,
                res.str.mine,
                { getState().requestsVisibility == RequestVisibilityVState.Private },
                { callback.notifyClickVisibilityPrivate() }
            ),
            Tab(
                res,
                res.str.forHouse,
                { getState().requestsVisibility == RequestVisibilityVState.Public },
                { callback.notifyClickVisibilityPublic() }
            ),
        )
    )
