/*
 * Builds an Android measure spec from pixels. Int.MIN_VALUE means unspecified and Int.MAX_VALUE is
 * rejected. Every other value measures exactly.
 */
package ic.gui.dim.px.ext

import android.view.View
import ic.base.throwables.NotSupportedException

val Int.asAndroidMeasureSpec : Int get () {
	return if (this == Int.MIN_VALUE) View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) else {
		if (this == Int.MAX_VALUE) throw NotSupportedException.Runtime("Container size not specified") else {
			View.MeasureSpec.makeMeasureSpec(this, View.MeasureSpec.EXACTLY)
		}
	}
}
