/*
 * Covers two TextView extensions: toStrikeThrough flips only the strike-through paint flag, and
 * maxLength caps the text an EditText accepts.
 */
package ic.android.ui.view.text

import android.graphics.Paint
import android.widget.EditText
import android.widget.TextView
import ic.android.ui.view.text.ext.maxLength
import ic.android.ui.view.text.ext.toStrikeThrough
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextViewExtTest {

	@Test fun strikeThroughTouchesOnlyItsOwnFlag() {
		val view = TextView(RuntimeEnvironment.getApplication())
		// An underline flag is set first so the test can see it survive both toggles.
		view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
		view.toStrikeThrough = true
		assertTrue(view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
		view.toStrikeThrough = false
		assertEquals(0, view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG)
		assertTrue(view.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
	}

	@Test fun maxLengthLimitsTypingAndMaxValueLiftsTheLimit() {
		val input = EditText(RuntimeEnvironment.getApplication())
		input.maxLength = 3
		input.setText("12345")
		assertEquals("123", input.text.toString())
		// With Int.MAX_VALUE the same five-character text is kept whole, whereas a cap of 3 cut it
		// to "123".
		input.maxLength = Int.MAX_VALUE
		input.setText("12345")
		assertEquals("12345", input.text.toString())
	}

}
