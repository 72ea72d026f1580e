/*
 * Reads and sets a view's width in pixels, using Int.MAX_VALUE to mean fill the parent and
 * Int.MIN_VALUE to mean wrap content. The setter adapts these to the parent: weights in a
 * horizontal LinearLayout, the measured width in a horizontal linear RecyclerView, or MATCH_PARENT
 * elsewhere.
 */
package ic.android.ui.view.ext

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

var View.layoutWidthPx: Int
	get() =
		with (layoutParams!!) {
			// A weighted child of a horizontal LinearLayout reports Int.MAX_VALUE even when its
			// stored width is 0.
			when (width) {
				ViewGroup.LayoutParams.MATCH_PARENT -> Int.MAX_VALUE
				ViewGroup.LayoutParams.WRAP_CONTENT -> Int.MIN_VALUE
				else ->
					if (this is LinearLayout.LayoutParams && weight != 0f && (parent as? LinearLayout)?.orientation == LinearLayout.HORIZONTAL)
						Int.MAX_VALUE
					else
						width
			}
		}
	set(value) {
		// Filling via the property always uses weight 1.
		setLayoutWidth(value, 1f)
	}

/**
 * Returns without effect when the view has no layout params.
 */
fun View.setLayoutWidth(layoutWidth: Int, weight: Float) {
	val layoutParams = layoutParams ?: return
	if (layoutParams is LinearLayout.LayoutParams) {
		if ((parent as? LinearLayout)?.orientation == LinearLayout.HORIZONTAL) {
			val newWidth: Int
			val newWeight: Float
			when (layoutWidth) {
				Int.MAX_VALUE -> {
					// Zero width plus weight makes the child share leftover space; wrap or a fixed
					// size clears the weight.
					newWidth = 0
					newWeight = weight
				}
				Int.MIN_VALUE -> {
					newWidth = ViewGroup.LayoutParams.WRAP_CONTENT
					newWeight = 0f
				}
				else -> {
					newWidth = layoutWidth
					newWeight = 0f
				}
			}
			if (newWidth == layoutParams.width && newWeight == layoutParams.weight) return
			layoutParams.width = newWidth
			layoutParams.weight = newWeight
			this.layoutParams = layoutParams
			return
		}
	}
	if (layoutParams is RecyclerView.LayoutParams) {
		val parent = parent
		if (parent is RecyclerView) {
			val layoutManager = parent.layoutManager
			if (layoutManager is LinearLayoutManager) {
				if (layoutManager.orientation == LinearLayoutManager.HORIZONTAL) {
					val newWidth: Int =
						when (layoutWidth) {
							// This copies the parent's current measuredWidth, so it doesn't follow
							// later resizes of the parent.
							Int.MAX_VALUE -> parent.measuredWidth
							Int.MIN_VALUE -> ViewGroup.LayoutParams.WRAP_CONTENT
							else -> layoutWidth
						}
					if (newWidth == layoutParams.width) return
					layoutParams.width = newWidth
					this.layoutParams = layoutParams
					return
				}
			}
		}
	}
	val newWidth: Int =
		when (layoutWidth) {
			Int.MAX_VALUE -> ViewGroup.LayoutParams.MATCH_PARENT
			Int.MIN_VALUE -> ViewGroup.LayoutParams.WRAP_CONTENT
			else -> layoutWidth
		}
	// Skips reassigning when unchanged, avoiding a needless layout request.
	if (newWidth == layoutParams.width) return
	layoutParams.width = newWidth
	this.layoutParams = layoutParams
}
