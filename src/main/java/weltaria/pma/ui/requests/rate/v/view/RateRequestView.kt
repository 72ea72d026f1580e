/*
 * Builds the rate-request screen as a padded column holding a title, a prompt, the star row, a
 * comment block and the send and cancel buttons. Views never get a copy of the state; they read it
 * through getState, so each one sees the current value, and user actions go out through callback.
 * The comment block is chosen from commentBlockState, and the button column follows the window
 * scope's keyboard flag.
 */
package weltaria.pma.ui.requests.rate.v.view

import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.value.cached.Cached
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.requests.rate.v.RateRequestVCallback
import weltaria.pma.ui.requests.rate.v.RateRequestVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Returns the outer PaddingView. The function must be called on a WindowScope, which supplies the
 * isKeyboardShown flag read below.
 */
fun WindowScope.RateRequestView(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> RateRequestVState,
    callback: RateRequestVCallback,
) : PaddingView {

    // Used for the top and bottom padding, the gap under the title and the gap between the two
    // buttons.
    val space = 16.0f

    // Used for the left and right padding and for the gaps above the stars and above the buttons.
    val largeSpace = 20.0f

    // Padding is horizontal 20 and vertical 16, so the content sits 20 units from each side edge
    // and 16 from the top and bottom.
    return Padding(
        horizontal = largeSpace,
        top = space,
        bottom = space,
        child = Column(
            width = Float.POSITIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            children = List<View>(
                Text(
                    width = Float.POSITIVE_INFINITY,
                    text = res.str.requestDone,
                    size = 20.0f,
                    font = res.fnt.bold,
                    color = res.clr.content,
                    textHorizontalAlign = center
                ),
                Space(height = space),
                Text(
                    width = Float.POSITIVE_INFINITY,
                    text = res.str.rateRequestAndComment,
                    size = 15.0f,
                    font = res.fnt.regular,
                    color = res.clr.content,
                    textHorizontalAlign = center
                ),
                Space(height = largeSpace),
                Stars(res, getState, callback),
                // The comment block is rebuilt only when the kind of comment block state changes
                Switch(
                    Cached({ getState().commentBlockState::class }) {
                        // Reads the state at the moment the block is built and picks one of three
                        // views for it.
                        when (getState().commentBlockState) {
                            RateRequestVState.CommentBlockState.None -> {
                                // With no comment controls, a 60-unit gap takes their place
                                // between the stars and the buttons.
                                Space(height = 60.0f)
                            }

                            // Shows only a button that lets the user open the comment entry. Its
                            // click goes through callback.
                            RateRequestVState.CommentBlockState.LeaveCommentButton -> {
                                LeaveCommentButtonBlock(res, callback)
                            }

                            is RateRequestVState.CommentBlockState.CommentTextField -> {
                                // The text field gets a getter and not a fixed value, so it sees
                                // later CommentTextField instances. The cast inside it needs the
                                // block to be swapped out as soon as the state's class changes.
                                CommentTextFieldBlock(res, { getState().commentBlockState as RateRequestVState.CommentBlockState.CommentTextField }, callback)
                            }
                        }
                    }
                ),
                // Buttons are hidden while the keyboard is shown
                Hideable(
                    isVisible = { !isKeyboardShown },
                    child = Column(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        children = List<View>(
                            Space(height = largeSpace),
                            MainButton(
                                res = res,
                                thirdPartyViews = thirdPartyViews,
                                text = res.str.send,
                                getState = { getState().sendButtonState },
                                onClick = {
                                    callback.notifyClickSend()
                                }
                            ),
                            Space(height = space),
                            MainButton(
                                res = res,
                                thirdPartyViews = thirdPartyViews,
                                style = MainButtonStyle.Outline,
                                text = res.str.cancel,
                                onClick = {
                                    callback.notifyClickBack()
                                },
                            ),
                        )
                    )
                ),
            )
        )
    )
}
