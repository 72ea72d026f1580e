/*
 * Lets a view's layout height be read and written in dp. Fill and wrap are shown as positive and
 * negative infinity. The getter reads raw layout params and turns pixels into dp. The setters turn
 * dp into pixels and then choose how to express fill. Under a vertical LinearLayout, fill becomes
 * height 0 plus a weight. Under any other parent it becomes MATCH_PARENT. Layout params are
 * reassigned only when something changed.
 */
package ic.android.ui.view.ext

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import ic.gui.dim.dp.screenDensityFactor
import kotlin.math.roundToInt

// Int.MAX_VALUE in pixels stands for match parent (or full weight), Int.MIN_VALUE for wrap content
var View.layoutHeightDp: Float
	
	get() = layoutParams!!.run {
		// Sentinels read as infinities, as the setter takes them.
		height.let { h ->
			when (h) {
				
				// The layoutParams!! above throws if the view has no layout params yet.
				ViewGroup.LayoutParams.MATCH_PARENT -> Int.MAX_VALUE
				
				ViewGroup.LayoutParams.WRAP_CONTENT -> Int.MIN_VALUE
				
				else -> if (
					
					this is LinearLayout.LayoutParams && weight != 0f
					
					&& (this@layoutHeightDp.parent as? LinearLayout)?.orientation == LinearLayout.VERTICAL
					
				) Int.MAX_VALUE
				
				else h
				
			}
		}
	}.let { px ->
		if (px == Int.MIN_VALUE) Float.NEGATIVE_INFINITY
		else if (px == Int.MAX_VALUE) Float.POSITIVE_INFINITY
		else px / screenDensityFactor
	}
	
	set(value: Float) {
		
		
		// Example: 48 dp at a density factor of 2.0 gives 96 px. NaN makes roundToInt throw, and
		// very large finite values clamp to Int.MAX_VALUE, which then reads as fill.
		val heightPx = when (value) {
			
			Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
			
			Float.POSITIVE_INFINITY -> Int.MAX_VALUE
			
			else -> (value * screenDensityFactor).roundToInt()
			
		}
		
		
		val layoutParams = layoutParams
		
		// A view with no layout params is left unchanged without error.
		if (layoutParams != null) {
			
			
			
			// Inside a vertical LinearLayout, fill is done with weight, so weight must also be
			// cleared for fixed and wrap heights.
			if (
				
				layoutParams is LinearLayout.LayoutParams
				
				&& (this.parent as? LinearLayout)?.orientation == LinearLayout.VERTICAL
				
			) {
				
				var currentPx = layoutParams.height
				var currentWeight = layoutParams.weight
				
				
				when (heightPx) {
					
					
					Int.MIN_VALUE -> {
						
						currentPx = LinearLayout.LayoutParams.WRAP_CONTENT
						currentWeight = 0f
						
					}
					
					Int.MAX_VALUE -> {
						
						// Height 0 with weight 1 gives this child a share of the leftover vertical
						// space.
						currentPx = 0
						currentWeight = 1f
						
					}
					
					else -> {
						
						currentPx = heightPx
						currentWeight = 0f
						
					}
					
					
				}
				
				
				// Assigning layoutParams again requests a new layout, so it is skipped when
				// nothing changed.
				if (currentPx != layoutParams.height || currentWeight != layoutParams.weight) {
					
					layoutParams.let {
						it.height = currentPx
						it.weight = currentWeight
					}
					
					this.layoutParams = layoutParams as LinearLayout.LayoutParams
					
				}
				
				
			} else {
				
				
				// Any other parent ignores weight, so fill becomes MATCH_PARENT. The LinearLayout
				// constants have the same values as the ViewGroup ones.
				val currentPx = when (heightPx) {
					
					Int.MIN_VALUE -> LinearLayout.LayoutParams.WRAP_CONTENT
					
					Int.MAX_VALUE -> LinearLayout.LayoutParams.MATCH_PARENT
					
					else -> heightPx
					
				}
				
				
				if (currentPx != layoutParams.height) {
					
					layoutParams.height = currentPx
					
					this.layoutParams = layoutParams
					
				}
				
				
			}
			
			
		}
		
		
	}


/**
 * Converts dp the same way as the layoutHeightDp setter, but the caller chooses the weight used
 * for fill. A view without layout params is skipped.
 */
fun View.setLayoutHeight(layoutHeight: Float, weight: Float) {
	
	var layoutHeightPx = when (layoutHeight) {
		
		Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
		
		Float.POSITIVE_INFINITY -> Int.MAX_VALUE
		
		else -> (layoutHeight * screenDensityFactor).roundToInt()
		
	}
	
	
	val layoutParams = layoutParams ?: return
	
	
	if (
		
		layoutParams is LinearLayout.LayoutParams
		
		&& (this.parent as? LinearLayout)?.orientation == LinearLayout.VERTICAL
		
	) {
		
		var currentPx = layoutParams.height
		
		var currentWeight = layoutParams.weight
		
		
		when (layoutHeightPx) {
			
			
			Int.MIN_VALUE -> {
				
				currentPx = LinearLayout.LayoutParams.WRAP_CONTENT
				currentWeight = 0f
				
			}
			
			Int.MAX_VALUE -> {
				
				currentPx = 0
				// Example: weight 2 next to a sibling with weight 1 takes two thirds of the
				// leftover space.
				currentWeight = weight
				
			}
			
			else -> {
				
				currentPx = layoutHeightPx
				
				currentWeight = 0f
				
			}
			
			
		}
		
		
		if (currentPx != layoutParams.height || currentWeight != layoutParams.weight) {
			
			layoutParams.let {
				
				it.height = currentPx
				
				it.weight = currentWeight
				
			}
			
			this.layoutParams = layoutParams as LinearLayout.LayoutParams
			
		}
		
		
	} else {
		
		
		// The weight argument has no effect outside a vertical LinearLayout.
		val currentPx = when (layoutHeightPx) {
			
			Int.MIN_VALUE -> LinearLayout.LayoutParams.WRAP_CONTENT
			
			Int.MAX_VALUE -> LinearLayout.LayoutParams.MATCH_PARENT
			
			else -> layoutHeightPx
			
		};
		
		
		if (currentPx != layoutParams.height) {
			
			layoutParams.height = currentPx
			
			this.layoutParams = layoutParams
			
		}
		
		
	}
	
	
}
