/*
 * Builds styled text with tappable links from a string that marks each link's text with a start
 * and an end mark. The scan runs left to right: plain runs are copied, and each marked run becomes
 * a span.
 */
package ic.util.spannable

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import ic.ifaces.action.Action
import ic.struct.list.List

/**
 * The marks are dropped; the text between the n-th start and end mark becomes a link in
 * linkColorArgb that runs linksActions[n].
 */
fun generateSpannableStringWithLinks(
	string: String,
	linkStartMark: String,
	linkEndMark: String,
	linkColorArgb: Int,
	linksActions: List<Action>
): SpannableStringBuilder {
	val result = SpannableStringBuilder()
	var rest = string
	var linkIndex = 0L
	while (true) {
		val start = rest.indexOf(linkStartMark)
		if (start < 0) break
		// The end mark is searched for only after the start mark, so identical start and end marks
		// still pair up.
		val end = rest.indexOf(linkEndMark, start + linkStartMark.length)
		// With an unclosed start mark the loop stops, and the mark and the rest are appended as
		// plain text.
		if (end < 0) break
		result.append(rest, 0, start)
		val spanStart = result.length
		result.append(rest, start + linkStartMark.length, end)
		// Marked runs take actions in order: the first link gets linksActions[0].
		val action = linksActions[linkIndex++]
		result.setSpan(
			object : ClickableSpan() {
				override fun onClick(widget: View) = action.run()
				override fun updateDrawState(paint: TextPaint) {
					paint.color = linkColorArgb
					paint.isUnderlineText = false
				}
			},
			spanStart, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		// Everything through the end mark is dropped, so the next search starts after this link.
		rest = rest.substring(end + linkEndMark.length)
	}
	result.append(rest)
	return result
}
