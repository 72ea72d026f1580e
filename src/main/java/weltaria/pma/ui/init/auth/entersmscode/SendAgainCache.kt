/*
 * Builds the line under the SMS code input: either a clickable prompt to send the code again or a
 * grey countdown text. The choice is cached as a view keyed by whether the state taken from
 * stateForKey has no timer text. The branch inside initValue reads the separate state getter. In
 * the clickable branch, clicks go through RequestAgainClick to the callback's request-again
 * notification. In the countdown branch, the text is read live from state.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVCallback
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVState
import weltaria.pma.ui.res.PmaGuiResources

internal class SendAgainCache (
    private val stateForKey: () -> EnterSmsCodeVState,
    private val state: () -> EnterSmsCodeVState,
    private val callback: EnterSmsCodeVCallback,
    private val res: PmaGuiResources,
) : CachedVal1<View, Boolean>() {

    /**
     * True when no timer text is set. For example, a null timerText gives the key true, and any
     * non-null timer text gives false.
     */
    override fun getKey() =
        stateForKey().timerText == null

    /**
     * The branch is decided by state(), not by the key argument. With a null timerText the result
     * is the stack of click area and prompt text; otherwise it is the countdown text view.
     */
    override fun initValue(key: Boolean): View =
        if (state().timerText == null) {
            // Created once per built value, so every click on this view goes to the same callback.
            val requestAgain = RequestAgainClick(callback)
            // The prompt uses the content colour and size 12, with no custom font and no spans.
            val textView = EnterSmsCodeTextView(
                layoutWidth = Float.POSITIVE_INFINITY,
                layoutWeight = 1F,
                layoutHorizontalAlign = center,
                layoutVerticalAlign = center,
                opacity = 1F,
                textHorizontalAlign = center,
                size = 12F,
                font = null,
                color = res.clr.content,
                text = res.str.sendSmsAgain,
                maxLength = Int.MAX_VALUE,
                maxLinesCount = Int.MAX_VALUE,
                lineSpacingExtra = 0F,
                toEllipsize = false,
                toUnderscore = false,
                toStrikeThrough = false,
                spans = List(),
                isSelectable = false,
                debugName = null,
                debugColor = null,
            )
            // The clickable area lies under the text and the stack takes the text's size
            object : StackView() {
                override val layoutWidth = textView.layoutWidth
                override val layoutHeight = textView.layoutHeight
                override val layoutWeight = 1F
                override val layoutHorizontalAlign = center
                override val layoutVerticalAlign = center
                override val opacity = 1F
                override val children = List<View>(
                    object : ClickableView() {
                        override fun isClickEnabled() = true
                        override fun onClick() = requestAgain()
                        override fun isSecondaryClickEnabled() = false
                        override fun onSecondaryClick() {}
                        override val touchExtraRadius = 0F
                        override val layoutWidth = Float.POSITIVE_INFINITY
                        override val layoutHeight = Float.POSITIVE_INFINITY
                        override val layoutWeight = 1F
                        override val layoutHorizontalAlign = center
                        override val layoutVerticalAlign = center
                        override val debugName = null
                        override val debugColor = null
                        override val touchDebugName = null
                    },
                    textView
                )
                override val debugName = null
                override val debugColor = null
                override val touchDebugName = null
            }
        } else {
            // The countdown text uses the inactive title colour and has no click handling.
            object : TextView() {
                override val layoutWidth = Float.POSITIVE_INFINITY
                override val layoutWeight = 1F
                override val layoutHorizontalAlign = center
                override val layoutVerticalAlign = center
                override val opacity = 1F
                override val textHorizontalAlign = center
                override val size = 12F
                override val font = Font.default
                override val color = res.clr.titleContentInactive
                /**
                 * A getter, so each read shows the latest timer text without building a new view.
                 * The empty-string fallback applies only if the timer text is null at the moment
                 * it is read.
                 */
                override val text get() = state().timerText ?: ""
                override val maxLength = Int.MAX_VALUE
                override val maxLinesCount = Int.MAX_VALUE
                override val lineSpacingExtra = 0F
                override val toEllipsize = false
                override val toUnderscore = false
                override val toStrikeThrough = false
                override val spans = List<ic.gui.view.simple.text.span.Span>()
                override val isSelectable = false
                override val debugName = null
                override val debugColor = null
                override val input = null
                override val layoutHeight = Float.NEGATIVE_INFINITY
            }
        }

}
