/*
 * Builds the bill-details screen: a top bar with a back action, a header area under the title with
 * the user's name and address, and a vertically scrolling padded column holding the title, data
 * and optional pay-input blocks. Views do not keep a copy of the state. They call getState
 * whenever they read it, and user actions go to the callback. The scroll view is created inside
 * initContent and saved to a local variable once it is built. The input block's listener later
 * reads that variable to scroll the content to the bottom, so it must not fire before
 * VerticalScroll has returned.
 */
package weltaria.pma.ui.bills.bill.view

import ic.gui.align.left
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.window.scope.WindowScope
import ic.parallel.funs.doInBackground
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.value.cached.Cached
import ic.util.time.duration.Duration

import weltaria.pma.ui.bills.bill.v.BillVCallback
import weltaria.pma.ui.bills.bill.v.BillVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The state stays current because every text and Cached key calls getState again when it is read,
 * rather than reading a value captured once when the view is built.
 */
fun WindowScope.BillView(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> BillVState,
    callback: BillVCallback
): View {
    // The InputBlock listener is created before VerticalScroll returns, so it cannot capture the
    // scroll view directly. It reads this variable instead, which is assigned in the also block,
    // and it throws if it runs before that assignment or if initContent never ran.
    lateinit var scrollView: VerticalScrollView
    // onClickBack hides the keyboard before notifying the callback, so the keyboard is hidden
    // whatever the callback goes on to do.
    return ScreenWithTopBar(
        res = res,
        titleText = res.str.billDetails,
        onClickBack = {
            hideKeyboard()
            callback.notifyClickBack()
        },
        initContent = {
            VerticalScroll(
                width = Float.POSITIVE_INFINITY,
                height = Float.POSITIVE_INFINITY,
                child = Padding(
                    horizontal = res.dim.padding,
                    child = Column(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.POSITIVE_INFINITY,
                        children = List(
                            Space(height = res.dim.padding),
                            TitleBlock(res = res, getState = getState),
                            Space(height = res.dim.padding / 2),
                            DataBlock(res, thirdPartyViews, getState, callback),
                            Space(),
                            Switch(
                                // Rebuilt only when the pay block appears or disappears
                                Cached(getKey = { getState().payBlock == null }) { _ ->
                                    if (getState().payBlock == null) {
                                        // With no pay block, this spacer keeps the gap above
                                        // BottomDecorSpace that the input column would otherwise
                                        // start with.
                                        Space(height = res.dim.padding)
                                    } else {
                                        // This branch is built only while payBlock is non-null,
                                        // and the Cached key rebuilds it when payBlock becomes
                                        // null, which is what the non-null assertion in the getter
                                        // below depends on.
                                        Column(
                                            width = Float.POSITIVE_INFINITY,
                                            height = Float.NEGATIVE_INFINITY,
                                            children = List(
                                                Space(height = res.dim.padding),
                                                InputBlock(
                                                    res,
                                                    thirdPartyViews,
                                                    { getState().payBlock!! },
                                                    callback
                                                ) {
                                                    // Waits half a second, then scrolls to the bottom
                                                    doInBackground {
                                                        // The sleep runs on a background thread, so the
                                                        // delay never blocks the UI thread.
                                                        sleep(Duration(500L))
                                                        // The scroll is posted back to the UI thread because
                                                        // scrollView is a view, and it reads the variable
                                                        // captured above, which the also block has assigned
                                                        // by then.
                                                        doInUiThread {
                                                            scrollView.scrollToBottom(false)
                                                        }
                                                    }
                                                }
                                            )
                                        )
                                    }
                                }
                            ),
                            BottomDecorSpace()
                        )
                    )
                )
            ).also { v ->
                scrollView = v
            }
        },
        initTitleBottomContent = {
            Padding(
                horizontal = res.dim.padding,
                top = res.dim.padding / 2,
                bottom = 24F,
                child = Column(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    children = List(
                        Text(
                            width = Float.POSITIVE_INFINITY,
                            textHorizontalAlign = left,
                            size = 14F,
                            font = res.fnt.w400,
                            color = res.clr.titleContentInactive,
                            getText = { getState().userFullNameText ?: "" }
                        ),
                        Text(
                            width = Float.POSITIVE_INFINITY,
                            textHorizontalAlign = left,
                            size = 14F,
                            font = res.fnt.w400,
                            color = res.clr.titleContentInactive,
                            getText = { "${res.str.address}: ${getState().addressText}" }
                        )
                    )
                )
            )
        }
    )
}
