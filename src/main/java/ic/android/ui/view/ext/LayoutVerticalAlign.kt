/*
 * Mirrors the horizontal alignment property for the vertical axis, mapping a view's layout params
 * to and from the values Top, Bottom or center. Frame and linear params use the vertical bits of
 * gravity. Relative params use the parent-top, center-vertical and parent-bottom rules, of which
 * exactly one is left set. The getter throws without layout params, while the setter then returns
 * without change, as it does for other params types.
 */
package ic.android.ui.view.ext

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import ic.gui.align.Bottom
import ic.gui.align.center
import ic.gui.align.Top

/**
 * Other params types read as center. Unspecified gravity reads as Top, and any other vertical
 * gravity, such as CENTER_VERTICAL, falls to center.
 */
var View.layoutVerticalAlign: Float
	get() =
		when (val params = layoutParams!!) {
			is FrameLayout.LayoutParams ->
				when (
					if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) Gravity.TOP
					else params.gravity and Gravity.VERTICAL_GRAVITY_MASK
				) {
					Gravity.TOP -> Top
					Gravity.BOTTOM -> Bottom
					else -> center
				}
			is RelativeLayout.LayoutParams ->
				when {
					// Top is tested first, so params with both parent-top and parent-bottom rules
					// read as Top.
					params.rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 -> Top
					params.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 -> Bottom
					else -> center
				}
			is LinearLayout.LayoutParams ->
				when (
					if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) Gravity.TOP
					else params.gravity and Gravity.VERTICAL_GRAVITY_MASK
				) {
					Gravity.TOP -> Top
					Gravity.BOTTOM -> Bottom
					else -> center
				}
			else -> {
				center
			}
		}
	set(value) {
		// Writing layoutParams back applies the change; unchanged gravity returns early and skips
		// the write.
		layoutParams = when (val params = layoutParams) {
			null -> return
			is FrameLayout.LayoutParams -> {
				// Horizontal bits survive, so RIGHT or TOP set to Bottom becomes RIGHT or BOTTOM.
				val newGravity =
					if (value == Top)
						(params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or
							Gravity.TOP
					else if (value == Bottom)
						(params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or
							Gravity.BOTTOM
					else
						(params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or
							Gravity.CENTER_VERTICAL
				if (newGravity == params.gravity) return
				params.gravity = newGravity
				params
			}
			is RelativeLayout.LayoutParams -> {
				if (value == Top) {
					// -1 sets a rule; clearing the other two keeps the getter's choice
					// unambiguous.
					params.rules[RelativeLayout.ALIGN_PARENT_TOP] = -1
					params.rules[RelativeLayout.CENTER_VERTICAL] = 0
					params.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0
				}
				else if (value == Bottom) {
					params.rules[RelativeLayout.ALIGN_PARENT_TOP] = 0
					params.rules[RelativeLayout.CENTER_VERTICAL] = 0
					params.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
				}
				else {
					params.rules[RelativeLayout.ALIGN_PARENT_TOP] = 0
					params.rules[RelativeLayout.CENTER_VERTICAL] = -1
					params.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0
				}
				params
			}
			is LinearLayout.LayoutParams -> {
				val newGravity =
					if (value == Top)
						(params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or
							Gravity.TOP
					else if (value == Bottom)
						(params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or
							Gravity.BOTTOM
					else
						(params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or
							Gravity.CENTER_VERTICAL
				if (newGravity == params.gravity) return
				params.gravity = newGravity
				params
			}
			else -> {
				return
			}
		}
	}
