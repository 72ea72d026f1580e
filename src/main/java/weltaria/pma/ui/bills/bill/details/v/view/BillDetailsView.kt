/*
 * Lays out the bill details screen inside a screen with a top bar. The title comes from the state,
 * and the content is a full-size column holding a vertical scroll followed by a bottom decor
 * space. Inside the scroll, a column padded by 20 shows one ItemView per state item. State is read
 * through getState inside lambdas rather than captured once, so each run of those lambdas sees the
 * current title and items.
 */
package weltaria.pma.ui.bills.bill.details.v.view

import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import weltaria.pma.ui.bills.bill.details.v.BillDetailsVCallback
import weltaria.pma.ui.bills.bill.details.v.BillDetailsVState
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.BillDetailsView(
    res: PmaGuiResources,
    getState: () -> BillDetailsVState,
    callback: BillDetailsVCallback,
) =
    ScreenWithTopBar(
        res = res,
        getTitleText = { getState().title },
        onClickBack = { hideKeyboard(); callback.notifyClickBack() },
        initContent = {
            Column(
                width = Float.POSITIVE_INFINITY,
                height = Float.POSITIVE_INFINITY,
                weight = 1F,
                horizontalAlign = center,
                verticalAlign = center,
                opacity = 1F,
                children = List(
                    VerticalScroll(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.POSITIVE_INFINITY,
                        weight = 1F,
                        horizontalAlign = center,
                        verticalAlign = center,
                        opacity = 1F,
                        child = Padding(
                            padding = 20F,
                            weight = 1F,
                            child = Column(
                                width = Float.POSITIVE_INFINITY,
                                height = Float.NEGATIVE_INFINITY,
                                weight = 1F,
                                horizontalAlign = center,
                                verticalAlign = top,
                                opacity = 1F,
                                children = CacheConvertList(
                                    getSourceList = { getState().items },
                                    initItemInBetween = { Space(height = 20F) },
                                    convertItem = { item -> ItemView(res, item) },
                                ),
                            ),
                        ),
                    ),
                    BottomDecorSpace(),
                ),
            )
        },
    )
