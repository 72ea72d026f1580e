/*
 * A non-editable Android text widget that shows a framework TextView's text with colored ranges
 * and clickable links. It also holds the last-applied input, size, line and alignment values,
 * which the update functions compare against so they can skip work that changes nothing.
 * setTextAndSpans returns early when the text and spans are unchanged. Otherwise
 * implSetTextAndSpans builds a SpannableString and installs LinkMovementMethod only while at least
 * one Link is present. dispatchTouchEvent turns down touches on plain static text that has no
 * links.
 */
package ic.gui.adapters.text.impl

import android.content.Context
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View

import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Link
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class AndroidTextViewImplNonEditable(
	view: TextView,
	androidContext: Context
) :
	android.widget.TextView(androidContext)
{

	init { clipToOutline = false }



	internal val view = view

	/**
	 * Captured at construction, before anything replaces them, so the original key listener and
	 * transformation can be put back later.
	 */
	internal val defaultKeyListener = keyListener
	internal val defaultTransformationMethod = transformationMethod

	internal var cachedInput: TextInput? = null
	internal var cachedInputType: TextInput.Type? = null
	internal var cachedIsSelectable: Boolean? = null

	/**
	 * Int.MAX_VALUE means no limit and clears every filter; any other value replaces all filters
	 * with one LengthFilter, e.g. 10 gives LengthFilter(10).
	 */
	fun setMaxLength(maxLength: Int) {
		if (maxLength == this.maxLength) return
		this.maxLength = maxLength
		when (maxLength) {
			Int.MAX_VALUE -> this.setFilters(emptyArray())
			else -> this.setFilters(Array<InputFilter>(1) { InputFilter.LengthFilter(maxLength) })
		}
	}
	/**
	 * Starts at Int.MAX_VALUE, which matches the empty filter set, so an early
	 * setMaxLength(Int.MAX_VALUE) returns without touching filters.
	 */
	private var maxLength = Int.MAX_VALUE

	var isTextChangedByUserInput = true

	private var text = ""
	private var spans: List<Span> = List()

	fun setTextAndSpans(text: String, spans: List<Span>) {

		// Both text and spans must equal the last applied pair to skip; a change in either
		// rebuilds the whole spannable.
		if (text == this.text && spans == this.spans) return

		val previousText = this.text

		this.text = text
		this.spans = spans

		val cursor = selectionEnd

		val addedLengthAtEnd =
			when {
				text.length > previousText.length -> text.length - previousText.length
				else -> 0
			}

		implSetTextAndSpans(text, spans)

	}

	private fun implSetTextAndSpans(text: String, spans: List<Span>) {
		// Without spans the link movement method is dropped, so the text no longer routes touches
		// through link handling.
		if (spans.length == 0L) {
			setText(text)
			if (movementMethod is LinkMovementMethod) movementMethod = null
		}
		else {
			setText(
				SpannableString.valueOf(text).apply {
					// Each span covers [startCharIndex, endCharIndex) with exclusive flags, so
					// text typed at either edge does not inherit it; a Link can also carry a
					// color.
					for (index in 0L until spans.length) {
						val span = spans.get(index)
						val start = span.startCharIndex
						val end   = span.endCharIndex
						span.color?.also {
							setSpan(
								ForegroundColorSpan(it.argb),
								start,
								end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
							)
						}
						if (span is Link) setSpan(
							object : ClickableSpan() {
								override fun onClick(widget: View) {
									span.onClick()
								}

								override fun updateDrawState(ds: TextPaint) {
									// Links keep their span color but lose the default underline.
									ds.isUnderlineText = false
								}
							},
							start,
							end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
						)
					}
				}
			)
			// ClickableSpan.onClick only fires under LinkMovementMethod, so it is installed as
			// soon as one Link is found.
			for (index in 0L until spans.length) if (spans.get(index) is Link) {
				movementMethod = LinkMovementMethod.getInstance()
				return
			}
			movementMethod = null
		}
	}

	override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
		// Plain text that is neither editable nor selectable only takes touches when it has links
		if (view.input == null && !view.isSelectable) {
			// Reads the spans from the framework view, not the copy last applied here.
			val viewSpans = view.spans
			var hasLinks = false
			for (index in 0L until viewSpans.length) {
				if (viewSpans.get(index) is Link) {
					hasLinks = true
					break
				}
			}
			if (!hasLinks) return false
		}
		return super.dispatchTouchEvent(event)
	}

	/**
	 * NaN never equals any float, so the first size or alignment comparison always fails and the
	 * value is applied.
	 */
	internal var cachedTextSize = Float.NaN
	internal var cachedMaxLinesCount = -1
	internal var cachedTextHorizontalAlign = Float.NaN

}
