/*
 * Reads and writes a view's horizontal placement in its parent as one of the values Left, Right or
 * center, mapped to and from the parent's layout-params type. Frame and linear params keep it in
 * the horizontal bits of gravity. Relative params keep it in three parent-alignment rules, of
 * which the setter leaves exactly one set. The getter throws on a view with no layout params,
 * while the setter then does nothing, as it also does for any other params type.
 */
package ic.android.ui.view.ext

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import ic.gui.align.center
import ic.gui.align.Left
import ic.gui.align.Right

/**
 * Other params types read as center. Unspecified gravity reads as Left, and any other horizontal
 * gravity, such as CENTER_HORIZONTAL, falls to center.
 */
var View.layoutHorizontalAlign: Float
	get() =
		when (val params = layoutParams!!) {
			is FrameLayout.LayoutParams ->
				when (
					if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) Gravity.LEFT
					else params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK
				) {
					Gravity.LEFT -> Left
					Gravity.RIGHT -> Right
					else -> center
				}
			is RelativeLayout.LayoutParams ->
				when {
					// Left is tested first, so params carrying both parent-left and parent-right
					// rules read as Left.
					params.rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0 -> Left
					params.rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0 -> Right
					else -> center
				}
			is LinearLayout.LayoutParams ->
				when (
					if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) Gravity.LEFT
					else params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK
				) {
					Gravity.LEFT -> Left
					Gravity.RIGHT -> Right
					else -> center
				}
			else -> {
				center
			}
		}
	set(value) {
		// Assigning layoutParams back makes the view pick up the edit; branches that change
		// nothing return early, so no new layout pass is asked for.
		layoutParams = when (val params = layoutParams) {
			null -> return
			is FrameLayout.LayoutParams -> {
				// Vertical bits are kept and only the horizontal part is replaced, so BOTTOM or
				// LEFT set to Right becomes BOTTOM or RIGHT.
				val newGravity =
					if (value == Left)
						(params.gravity and Gravity.VERTICAL_GRAVITY_MASK) or
							Gravity.LEFT
					else if (value == Right)
						(params.gravity and Gravity.VERTICAL_GRAVITY_MASK) or
							Gravity.RIGHT
					else
						(params.gravity and Gravity.VERTICAL_GRAVITY_MASK) or
							Gravity.CENTER_HORIZONTAL
				if (newGravity == params.gravity) return
				params.gravity = newGravity
				params
			}
			is RelativeLayout.LayoutParams -> {
				if (value == Left) {
					// -1 marks a rule as set; the other two are cleared so the getter sees one
					// answer.
					params.rules[RelativeLayout.ALIGN_PARENT_LEFT] = -1
					params.rules[RelativeLayout.CENTER_HORIZONTAL] = 0
					params.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0
				}
				else if (value == Right) {
					params.rules[RelativeLayout.ALIGN_PARENT_LEFT] = 0
					params.rules[RelativeLayout.CENTER_HORIZONTAL] = 0
					params.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
				}
				else {
					params.rules[RelativeLayout.ALIGN_PARENT_LEFT] = 0
					params.rules[RelativeLayout.CENTER_HORIZONTAL] = -1
					params.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0
				}
				params
			}
			is LinearLayout.LayoutParams -> {
				val newGravity =
					if (value == Left)
						(params.gravity and Gravity.VERTICAL_GRAVITY_MASK) or
							Gravity.LEFT
					else if (value == Right)
						(params.gravity and Gravity.VERTICAL_GRAVITY_MASK) or
							Gravity.RIGHT
					else
						(params.gravity and Gravity.VERTICAL_GRAVITY_MASK) or
							Gravity.CENTER_HORIZONTAL
				if (newGravity == params.gravity) return
				params.gravity = newGravity
				params
			}
			else -> {
				return
			}
		}
	}
