/*
 * Builds the screen for entering an SMS code as one full-size stack: a solid titleBackground
 * colour under a vertically padded column. From top to bottom the column holds a back button, a
 * heading, a hint, the countdown text, the code input, a slot that becomes the resend link once
 * the timer ends, and the continue button. The parts that change with state are given getState, or
 * lambdas over it, rather than a captured state value. Each user action leaves through callback:
 * back, code text changes, request again and next.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.stack.StackView
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.value.cached.Cached
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.common.view.SmsCodeInput
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVCallback
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState is read repeatedly, not once. TimerText calls it on every text read. SmsCodeInput gets
 * lambdas for smsCodeText and for whether error is non-null. MainButton reads nextButtonState. The
 * Switch reads it through Cached and picks its child from state.timerText. StackWithChildren,
 * ClickableWithAction and TimerText take positional arguments, so their order matters. For
 * example, TimerText here gets Int.MAX_VALUE for both maxLength and maxLinesCount, 0f line
 * spacing, and false for ellipsize, underscore and strike-through. The outer stack and the column
 * use Float.POSITIVE_INFINITY for both width and height.
 */
fun WindowScope.EnterSmsCodeView(
    getState: () -> EnterSmsCodeVState,
    callback: EnterSmsCodeVCallback,
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews
): StackView = StackWithChildren(
    List(
        Solid(res.clr.titleBackground),
        Padding(
            vertical = res.dim.padding,
            child = Column(
                width = Float.POSITIVE_INFINITY,
                height = Float.POSITIVE_INFINITY,
                children = List(
                    TopDecorSpace(),
                    Row(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        children = List(
                            Image(
                                width = Float.NEGATIVE_INFINITY,
                                height = Float.NEGATIVE_INFINITY,
                                image = res.ico.back,
                                tint = res.clr.titleContent
                            ).let { backIcon ->
                                // Back button: the click area takes the icon's size, extended by the padding
                                StackWithChildren(
                                    List(
                                        ClickableWithAction(
                                            true,
                                            { callback.notifyClickBack() },
                                            res.dim.padding,
                                            Float.POSITIVE_INFINITY,
                                            Float.POSITIVE_INFINITY,
                                            1f,
                                            center,
                                            center,
                                            null,
                                            null,
                                            null
                                        ),
                                        backIcon
                                    ),
                                    backIcon.layoutWidth,
                                    backIcon.layoutHeight,
                                    1f,
                                    center,
                                    center,
                                    1f,
                                    null,
                                    null,
                                    null
                                )
                            },
                            Space()
                        )
                    ),
                    Space(height = 8f),
                    Text(
                        width = Float.POSITIVE_INFINITY,
                        textHorizontalAlign = left,
                        size = 32f,
                        font = res.fnt.w600,
                        color = res.clr.titleContent,
                        text = res.str.enterSmsCode
                    ),
                    Space(height = 8f),
                    Text(
                        width = Float.POSITIVE_INFINITY,
                        textHorizontalAlign = left,
                        size = 14f,
                        font = res.fnt.w400,
                        color = res.clr.titleContent,
                        text = res.str.youMayReceiveSmsCode
                    ),
                    TimerText(
                        Float.POSITIVE_INFINITY,
                        1f,
                        center,
                        center,
                        1f,
                        left,
                        14f,
                        res.fnt.w400,
                        res.clr.titleContent,
                        Int.MAX_VALUE,
                        Int.MAX_VALUE,
                        0f,
                        false,
                        false,
                        false,
                        List(),
                        null,
                        null,
                        getState
                    ),
                    Space(height = 53f),
                    SmsCodeInput(
                        res,
                        4,
                        { getState().smsCodeText },
                        callback::notifySmsCodeTextChanged,
                        { getState().error != null }
                    ),
                    Space(),
                    Switch(
                        Cached(getState) { state ->
                            // Resend link, available once the timer has run out
                            if (state.timerText == null) {
                                // The link text and a ClickableWithAction share this stack. The
                                // clickable is sized Float.POSITIVE_INFINITY on both axes, so it
                                // spans whatever the stack gives the row. Its touchExtraRadius is
                                // 0f, so unlike the back button the tap area is not extended.
                                // Clicking is always enabled here and only calls
                                // notifyClickRequestAgain. The one thing that keeps the link off
                                // screen is timerText being non-null.
                                StackWithChildren(
                                    List(
                                        Text(
                                            width = Float.POSITIVE_INFINITY,
                                            textHorizontalAlign = center,
                                            size = 14f,
                                            font = res.fnt.w600,
                                            color = res.clr.titleContent,
                                            text = res.str.sendSmsAgain
                                        ),
                                        ClickableWithAction(
                                            true,
                                            { callback.notifyClickRequestAgain() },
                                            0f,
                                            Float.POSITIVE_INFINITY,
                                            Float.POSITIVE_INFINITY,
                                            1f,
                                            center,
                                            center,
                                            null,
                                            null,
                                            null
                                        )
                                    ),
                                    Float.POSITIVE_INFINITY,
                                    Float.NEGATIVE_INFINITY,
                                    1f,
                                    center,
                                    center,
                                    1f,
                                    null,
                                    null,
                                    null
                                )
                            } else {
                                // During the countdown this slot holds only a Space, and TimerText
                                // above shows timerText. When timerText becomes null, TimerText
                                // falls back to an empty string and this branch switches to the
                                // resend link, so the countdown text and the link never show
                                // together.
                                Space()
                            }
                        }
                    ),
                    Space(height = res.dim.padding * 2),
                    MainButton(
                        res = res,
                        thirdPartyViews = thirdPartyViews,
                        text = res.str.continue1,
                        style = MainButtonStyle.Solid,
                        getState = { getState().nextButtonState },
                        onClick = { callback.notifyClickNext() }
                    ),
                    BottomDecorSpace()
                )
            )
        )
    ),
    Float.POSITIVE_INFINITY,
    Float.POSITIVE_INFINITY,
    1f,
    center,
    center,
    1f,
    null,
    null,
    null
)
