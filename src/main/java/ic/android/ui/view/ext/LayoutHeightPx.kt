/*
 * Pixel form of the layout height accessors, with no density conversion. Int.MAX_VALUE stands for
 * fill and Int.MIN_VALUE for wrap. The getter turns raw params into these sentinels. The setters
 * turn them back into MATCH_PARENT or WRAP_CONTENT, or into height 0 plus weight under a vertical
 * LinearLayout. They write params back only when a value differs.
 */
package ic.android.ui.view.ext

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

// Int.MAX_VALUE stands for match parent (or full weight), Int.MIN_VALUE for wrap content
var View.layoutHeightPx: Int
	
	get() = layoutParams!!.run {
		// A nonzero weight in a vertical LinearLayout reads as fill, whatever the stored height
		// is.
		height.let { h ->
			when (h) {
				
				ViewGroup.LayoutParams.MATCH_PARENT -> Int.MAX_VALUE
				
				ViewGroup.LayoutParams.WRAP_CONTENT -> Int.MIN_VALUE
				
				else -> if (
					
					this is LinearLayout.LayoutParams && weight != 0f
					
					&& (this@layoutHeightPx.parent as? LinearLayout)?.orientation == LinearLayout.VERTICAL
					
				) Int.MAX_VALUE
				
				else h
				
			}
		}
	}
	
	set(value: Int) {
		
		
		var layoutHeight = value
		
		val layoutParams = layoutParams
		
		// Without layout params, the setter does nothing.
		if (layoutParams != null) {
			
			if (
				
				layoutParams is LinearLayout.LayoutParams
				
				&& (this.parent as? LinearLayout)?.orientation == LinearLayout.VERTICAL
				
			) {
				
				var currentPx = layoutParams.height
				var currentWeight = layoutParams.weight
				
				
				when (layoutHeight) {
					
					
					Int.MIN_VALUE -> {
						
						currentPx = LinearLayout.LayoutParams.WRAP_CONTENT
						currentWeight = 0f
						
					}
					
					Int.MAX_VALUE -> {
						
						// Height 0 with weight 1 gives this child a share of the leftover space.
						currentPx = 0
						currentWeight = 1f
						
					}
					
					else -> {
						
						// Raw negatives other than the sentinels pass through, so -1 or -2 land as
						// MATCH_PARENT or WRAP_CONTENT with weight 0.
						currentPx = layoutHeight
						currentWeight = 0f
						
					}
					
					
				}
				
				
				// Reassigning layoutParams triggers relayout, so it is done only on a change.
				if (currentPx != layoutParams.height || currentWeight != layoutParams.weight) {
					
					layoutParams.let {
						it.height = currentPx
						it.weight = currentWeight
					}
					
					this.layoutParams = layoutParams as LinearLayout.LayoutParams
					
				}
				
				
			} else {
				
				
				// Other parents ignore weight, so fill maps to MATCH_PARENT.
				val currentPx = when (layoutHeight) {
					
					Int.MIN_VALUE -> LinearLayout.LayoutParams.WRAP_CONTENT
					
					Int.MAX_VALUE -> LinearLayout.LayoutParams.MATCH_PARENT
					
					else -> layoutHeight
					
				}
				
				
				if (currentPx != layoutParams.height) {
					
					layoutParams.height = currentPx
					
					this.layoutParams = layoutParams
					
				}
				
				
			}
			
			
		}
		
		
	}


/**
 * Same as the layoutHeightPx setter, except fill uses the caller's weight in a vertical
 * LinearLayout.
 */
fun View.setLayoutHeight(layoutHeight: Int, weight: Float) {
	
	val layoutParams = layoutParams ?: return
	
	
	var currentHeight: Int
	var currentWeight: Float
	
	
	if (
		
		layoutParams is LinearLayout.LayoutParams
		
		&& (this.parent as? LinearLayout)?.orientation == LinearLayout.VERTICAL
		
	) {
		
		when (layoutHeight) {
			
			
			Int.MIN_VALUE -> {
				
				currentHeight = LinearLayout.LayoutParams.WRAP_CONTENT
				currentWeight = 0f
				
			}
			
			Int.MAX_VALUE -> {
				
				currentHeight = 0
				// Example: weight 3 next to siblings weighing 1 and 2 takes half the leftover
				// space.
				currentWeight = weight
				
			}
			
			else -> {
				
				currentHeight = layoutHeight
				currentWeight = 0f
				
			}
			
			
		}
		
		
		if (currentHeight != layoutParams.height || currentWeight != layoutParams.weight) {
			
			layoutParams.let {
				
				it.height = currentHeight
				
				it.weight = currentWeight
				
			}
			
			this.layoutParams = layoutParams as LinearLayout.LayoutParams
			
		} else return
		
		
	} else {
		
		currentHeight = when (layoutHeight) {
			
			Int.MIN_VALUE -> LinearLayout.LayoutParams.WRAP_CONTENT
			
			Int.MAX_VALUE -> LinearLayout.LayoutParams.MATCH_PARENT
			
			else -> layoutHeight
			
		}
		
		
		// Returning here when the height is unchanged avoids a needless relayout.
		if (currentHeight == layoutParams.height) return
		
		else {
			
			layoutParams.height = currentHeight
			
			this.layoutParams = layoutParams
			
		}
		
		
	}
	
	
	
}
