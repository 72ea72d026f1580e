/*
 * An EditText subclass that backs a library TextView, both with and without an input. It keeps its
 * own copy of the last applied text and spans. The isTextChangedByUserInput flag separates
 * programmatic updates from typing: the text watcher forwards user edits to input.onTextChange,
 * or, when there is no input, puts the stored text back so the edit is undone. setTextAndSpans
 * builds a SpannableString with color and clickable link spans, turns on LinkMovementMethod only
 * when a link is present, and tries to keep the cursor in place. Touch events, focus changes and
 * IME okay actions are passed on to the library view.
 */
package ic.gui.adapters.text.impl

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.KeyListener
import android.text.method.LinkMovementMethod
import android.text.method.TransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import ic.android.ui.activity.ext.keyboard.hideKeyboard
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Link
import ic.gui.view.simple.text.span.Span
import ic.ifaces.cancelable.Cancelable
import ic.struct.list.List

internal class AndroidTextViewImplEditable (
    internal val view: TextView,
    androidContext: Context
) : EditText(androidContext) {

    internal var cachedInput: TextInput? = null
    internal var cachedInputType: TextInput.Type? = null
    /**
     * These are read during construction, before anything in this class changes the key listener
     * or transformation method.
     */
    internal val defaultKeyListener: KeyListener? = keyListener
    internal val defaultTransformationMethod: TransformationMethod? = transformationMethod

    /**
     * Int.MAX_VALUE means no limit. setMaxLength clears all filters for it.
     */
    private var maxLength = Int.MAX_VALUE
    var isTextChangedByUserInput = true
    /**
     * These are the last text and spans applied through setTextAndSpans. They are compared there
     * to skip repeated updates, and they are restored when an edit is undone.
     */
    private var text = ""
    private var spans = List<Span>()

    /**
     * These start as null, NaN and -1, none of which equals a real setting. NaN never compares
     * equal, even to itself.
     */
    internal var cachedIsSelectable: Boolean? = null
    internal var cachedTextSize = Float.NaN
    internal var cachedMaxLinesCount = -1
    internal var cachedTextHorizontalAlign = Float.NaN

    /**
     * This holds a pending delayed focus request. It is cancelled and cleared on detach.
     */
    internal var requestFocusDelayTask: Cancelable? = null

    init {
        clipToOutline = false
        setPadding(0, 0, 0, 0)
        setBackgroundColor(Color.TRANSPARENT)
        // setTextCursorDrawable exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextCursorDrawable(null)
        }

        // All of these IME actions count as "okay". Returning true consumes the action. If no
        // Activity can be found behind the context, the keyboard is left as it is.
        setOnEditorActionListener { _, i, _ ->
            if (
                (i == EditorInfo.IME_ACTION_GO)
                || (i == EditorInfo.IME_ACTION_NEXT)
                || (i == EditorInfo.IME_ACTION_SEND)
                || (i == EditorInfo.IME_ACTION_SEARCH)
                || (i == EditorInfo.IME_ACTION_DONE)
            ) {
                // A missing input or a null action behaves the same as HideKeyboard.
                val onOkayAction = cachedInput?.getOnOkayAction()
                if (onOkayAction == null) {
                    findActivity()?.hideKeyboard()
                } else {
                    when (onOkayAction) {
                        is OnOkayAction.HideKeyboard -> {
                            findActivity()?.hideKeyboard()
                        }
                        else -> onOkayAction.onOkay()
                    }
                }
                true
            } else {
                false
            }
        }

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                /* Do nothing */
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                /* Do nothing */
            }

            // With no input and a user edit, the stored text is put back. The flag is cleared
            // first, so the nested callback fired by setText takes the else branch and only
            // records the text. With an input, the text is always recorded, but onTextChange runs
            // only for user edits.
            override fun afterTextChanged(editable: Editable?) {
                val newText = editable.toString()
                val input = view.input
                if (input == null) {
                    if (isTextChangedByUserInput) {
                        isTextChangedByUserInput = false
                        implSetTextAndSpans(
                            text = text,
                            spans = spans
                        )
                        isTextChangedByUserInput = true
                    } else {
                        text = newText
                    }
                } else {
                    text = newText
                    if (isTextChangedByUserInput) {
                        input.onTextChange(text)
                    }
                }
            }
        })
    }

    fun setMaxLength(maxLengthNew: Int) {
        // Assigning filters replaces every InputFilter on the view, so it is skipped when the
        // limit is unchanged.
        if (maxLengthNew == maxLength) return
        maxLength = maxLengthNew
        filters = if (maxLength == Int.MAX_VALUE) {
            arrayOf()
        } else {
            arrayOf(
                InputFilter.LengthFilter(maxLength)
            )
        }
    }

    private fun implSetTextAndSpans(
        text: String,
        spans: List<Span>
    ) {
        // Text without spans is set plainly, and a link movement method left from earlier spans
        // is removed.
        if (spans.length == 0L) {
            // Text without spans is set plainly. A link movement method left over from earlier
            // spans is removed.
            setText(text)
            if (movementMethod is LinkMovementMethod) movementMethod = null
        } else {
            val spannableString = SpannableString.valueOf(text)
            for (index in 0L until spans.length) {
                val span = spans.get(index)
                val start = span.startCharIndex
                val end = span.endCharIndex
                // Spans without a color get no ForegroundColorSpan; a Link then only becomes
                // clickable.
                span.color?.also { color ->
                    spannableString.setSpan(
                        ForegroundColorSpan(color.argb),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                if (span is Link) {
                    spannableString.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                (span as Link).onClick()
                            }

                            // Turning off the underline leaves links looking like plain text apart
                            // from any color span.
                            override fun updateDrawState(drawState: TextPaint) {
                                drawState.isUnderlineText = false
                            }
                        },
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            setText(spannableString)
            // A second pass over the spans decides the movement method. LinkMovementMethod is what
            // makes ClickableSpans respond to taps.
            var hasLink = false
            for (index in 0L until spans.length) {
                if (spans.get(index) is Link) {
                    hasLink = true
                    break
                }
            }
            if (hasLink) {
                movementMethod = LinkMovementMethod.getInstance()
            } else {
                movementMethod = null
            }
        }
    }

    fun setTextAndSpans(
        text: String,
        spans: List<Span>
    ) {
        // Identical text and spans leave the view untouched, including the cursor.
        if (text == this@AndroidTextViewImplEditable.text && spans == this@AndroidTextViewImplEditable.spans) {
            return
        }
        val previousText = this@AndroidTextViewImplEditable.text
        this@AndroidTextViewImplEditable.text = text
        this@AndroidTextViewImplEditable.spans = spans

        /*
        * We will try to keep the cursor position as close as possible
        * */
        val selectionEndPrevious = selectionEnd
        // When the text grows, the cursor moves right by the growth: "abc" with the cursor at 3
        // becoming "abcde" puts it at 5. Shrinking keeps the old index, which the clamp then
        // limits.
        val selectionEndShifted = if (text.length > previousText.length) {
            selectionEndPrevious + (text.length - previousText.length)
        } else {
            selectionEndPrevious
        }
        // A negative selectionEnd becomes 0. An index past the end is clamped to the end, so a
        // cursor at 5 in "hello" becomes 2 when the text becomes "hi".
        val selectionEndNew = when {
            selectionEndShifted < 0 -> 0
            selectionEndShifted >= (text.length + 1) -> text.length
            else -> selectionEndShifted
        }

        implSetTextAndSpans(
            text = text,
            spans = spans
        )
        // The selection is set after implSetTextAndSpans, because replacing the text resets it.
        setSelection(selectionEndNew, selectionEndNew)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Returning false refuses the gesture, so touches on plain, link-free text go to other
        // views.
        if (view.input == null && !view.isSelectable) {
            // Non-editable, non-selectable text only takes touches when it has links
            val viewSpans = view.spans
            var hasLink = false
            for (index in 0L until viewSpans.length) {
                if (viewSpans.get(index) is Link) {
                    hasLink = true
                    break
                }
            }
            if (!hasLink) return false
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestFocusIfNeeded()
    }

    override fun onDetachedFromWindow() {
        // The task is cancelled before super so that a pending focus request cannot run after the
        // view leaves the window.
        requestFocusDelayTask?.cancel()
        requestFocusDelayTask = null
        super.onDetachedFromWindow()
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Every focus change, whether from the user or from code, is reported to the library view.
        if (focused) view.notifyFocus() else view.notifyUnfocus()
    }

    private val thisImpl: AndroidTextViewImplEditable get() = this

    /**
     * Walks the ContextWrapper chain through baseContext until it finds an Activity. It returns
     * null when the chain ends at a context that is not a wrapper.
     */
    private fun findActivity(): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

}
