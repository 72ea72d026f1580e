/*
 * Builds the request creation screen as a top-bar screen whose content is a centered column
 * holding ContentView and then BottomDecorSpace, so the decor space sits below the content. State
 * is read through getState and user events go to callback.
 */
package weltaria.pma.ui.requests.create.v.view

import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.list.List

import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.requests.create.v.CreateRequestVCallback
import weltaria.pma.ui.requests.create.v.CreateRequestVState
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews

/**
 * On back, the keyboard is hidden first, so it is already closed when callback.notifyClickBack
 * runs.
 */
fun WindowScope.CreateRequestView(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> CreateRequestVState,
    callback: CreateRequestVCallback
): View = ScreenWithTopBar(
    res = res,
    titleText = res.str.requestCreation,
    onClickBack = {
        hideKeyboard()
        callback.notifyClickBack()
    },
    initContent = { Column(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        weight = 1F,
        horizontalAlign = center,
        verticalAlign = center,
        opacity = 1F,
        children = List(
            ContentView(
                res = res,
                thirdPartyViews = thirdPartyViews,
                getState = getState,
                callback = callback
            ),
            BottomDecorSpace()
        )
    ) }
)
