package ic.gui.adapters.text

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import ic.android.ui.activity.ext.keyboard.hideKeyboard
import ic.android.ui.view.ext.requestFocusAndKeyboard
import ic.gui.adapters.AndroidViewAdapter
import ic.gui.adapters.text.impl.AndroidTextViewImplEditable
import ic.gui.adapters.text.impl.AndroidTextViewImplNonEditable
import ic.gui.adapters.text.impl.updateInputIfNeeded
import ic.gui.adapters.text.impl.updateTextHorizontalAlignIfNeeded
import ic.gui.adapters.text.impl.updateTextSizeIfNeeded
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.font.AndroidFont
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.impl.adapter.TextViewAdapter
import kotlin.math.roundToInt
import android.widget.TextView as AndroidTextView

internal class AndroidTextViewAdapter (

    override val androidContext: Context

) : AndroidViewAdapter<TextView, AndroidTextView>(),
    TextViewAdapter<AndroidTextView> {

    override fun initAndroidView(view: TextView): AndroidTextView {
        return when (view.input) {
            null -> AndroidTextViewImplNonEditable(view, androidContext)
            else -> AndroidTextViewImplEditable(view, androidContext)
        }
    }

    override fun TextView.updateAndroidViewSelf(androidView: AndroidTextView) {
        // The font must be an AndroidFont; any other font type makes this cast throw.
        val androidFont = font as AndroidFont
        androidView.setTypeface(androidFont.androidTypeface, androidFont.modifier)
        androidView.setTextColor(color.argb)
        // Infinite spacing maps to the Int extremes. Otherwise dp is converted to px and rounded,
        // so 2.5 at factor 3 gives 7.5, which rounds to 8. The multiplier 1 leaves the line height
        // scale unchanged.
        androidView.setLineSpacing(
            when (lineSpacingExtra) {
                Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
                Float.POSITIVE_INFINITY -> Int.MAX_VALUE
                else -> (lineSpacingExtra * screenDensityFactor).roundToInt()
            }.toFloat(),
            1F
        )
        // Each flag bit is set or cleared on its own, so the other paint flags are kept.
        if (toUnderscore) {
            androidView.paintFlags = androidView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            androidView.paintFlags = androidView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }
        if (toStrikeThrough) {
            androidView.paintFlags = androidView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            androidView.paintFlags = androidView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        when (androidView) {
            is AndroidTextViewImplNonEditable -> {
                // Must be false before any step that changes the text, and restored to true only
                // after setTextAndSpans. Otherwise the watcher would treat these programmatic
                // changes as user edits.
                androidView.isTextChangedByUserInput = false
                androidView.updateTextSizeIfNeeded()
                androidView.updateTextHorizontalAlignIfNeeded()
                androidView.setMaxLength(maxLength)
                androidView.setMaxLines(maxLinesCount)
                // The end ellipsis is applied only when toEllipsize is true; nothing here unsets
                // it.
                if (toEllipsize) {
                    androidView.setEllipsize(TextUtils.TruncateAt.END)
                }
                androidView.setTextAndSpans(text, spans)
                androidView.isTextChangedByUserInput = true
            }
            is AndroidTextViewImplEditable -> {
                // The editable branch applies input settings but no max line count or ellipsis.
                androidView.isTextChangedByUserInput = false
                androidView.updateTextSizeIfNeeded()
                androidView.updateTextHorizontalAlignIfNeeded()
                androidView.setMaxLength(maxLength)
                androidView.updateInputIfNeeded()
                androidView.setTextAndSpans(text, spans)
                androidView.isTextChangedByUserInput = true
            }
        }
    }

    override fun focus(impl: AndroidTextView) {
        // A disabled view is never focused and shows no keyboard.
        if (impl.isEnabled) {
            impl.requestFocusAndKeyboard()
        }
    }

    override fun unfocus(impl: AndroidTextView) {
        // The keyboard is hidden only when the context is itself an Activity; a wrapped Activity
        // context is not unwrapped here.
        impl.clearFocus()
        (impl.context as? Activity)?.hideKeyboard()
    }

}
