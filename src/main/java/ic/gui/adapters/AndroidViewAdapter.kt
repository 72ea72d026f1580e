/*
 * Base for adapters that back an abstract GUI View with an Android view, converting the GUI's
 * float units to pixels with screenDensityFactor. Position, size, opacity, rotation and
 * debug-color handling live here. Subclasses supply only androidContext, initAndroidView and
 * updateAndroidViewSelf, and updateImplSelf calls the last of these after the common properties
 * are applied. Intrinsic sizes come from measuring the Android view and dividing the pixels back
 * by the density factor.
 */
package ic.gui.adapters

import android.content.Context
import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.FrameLayout

import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.View
import ic.gui.view.ext.width
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import kotlin.math.roundToInt

abstract class AndroidViewAdapter<V : View, AndroidView : android.view.View> : ViewAdapter<V, AndroidView> {

	override fun updateImplLocalPosition(view: V, impl: AndroidView, x: Float, y: Float) {
		val localX = x
		val localY = y
		// Infinite coordinates map to the Int extremes before conversion to Float, and finite ones
		// are rounded to whole pixels; for example, 10.3 at factor 2.0 gives 21.
		impl.translationX = when (localX) {
			Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
			Float.POSITIVE_INFINITY -> Int.MAX_VALUE
			else -> (localX * screenDensityFactor).roundToInt()
		}.toFloat()
		impl.translationY = when (localY) {
			Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
			Float.POSITIVE_INFINITY -> Int.MAX_VALUE
			else -> (localY * screenDensityFactor).roundToInt()
		}.toFloat()
		// The pivot sits at the top-left corner so that scaling keeps the view anchored at its
		// translated position rather than at its center.
		impl.pivotX = 0f
		impl.pivotY = 0f
		impl.scaleX = view.scaleX
		impl.scaleY = view.scaleY
	}

	override fun updateImplSize(view: V, impl: AndroidView, width: Float, height: Float) {
		val layoutParams = impl.layoutParams ?: FrameLayout.LayoutParams(
			when (width) {
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (width * screenDensityFactor).roundToInt()
			},
			when (height) {
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (height * screenDensityFactor).roundToInt()
			}
		)
		layoutParams.width = when (width) {
			Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
			Float.POSITIVE_INFINITY -> Int.MAX_VALUE
			else -> (width * screenDensityFactor).roundToInt()
		}
		layoutParams.height = when (height) {
			Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
			Float.POSITIVE_INFINITY -> Int.MAX_VALUE
			else -> (height * screenDensityFactor).roundToInt()
		}
		impl.layoutParams = layoutParams
	}

	final override fun initImpl(view: V): AndroidView {
		return initAndroidView(view = view)
	}

	final override fun updateImplSelf(view: V, impl: AndroidView) = with(view) {
		impl.alpha = opacity
		impl.rotation = rotationDeg
		debugColor?.let { debugColor -> impl.setBackgroundColor(debugColor.argb) }
		updateAndroidViewSelf(androidView = impl)
	}

	override fun getIntrinsicMinWidth(view: V, impl: AndroidView): Float = with(view) {
		// Measuring with no constraints on either axis gives the view's natural width.
		impl.measure(
			MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
			MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
		)
		// One pixel is added before converting back; for example, 99 px at factor 2.0 yields 50.
		val intrinsicMinWidth = (impl.measuredWidth + 1) / screenDensityFactor
		if (debugName != null) {
			val logger = globalLogger
			val level : LogLevel = LogLevel.Debug
			if (logger.isLogLevelEnabled(level)) {
				val message = if (impl is EditText) {
					"$debugName impl.measuredWidth: $intrinsicMinWidth text: ${ impl.text }"
				} else {
					"$debugName impl.measuredWidth: $intrinsicMinWidth"
				}
				// implementLog runs while the logger's mutex is held, and the finally block
				// releases the mutex even if logging throws.
				val mutex = (logger as Mutable).mutex
				mutex.seize()
				try {
					logger.implementLog(level, "gui", message)
				} finally {
					mutex.release()
				}
			}
		}
		intrinsicMinWidth
	}

	override fun getIntrinsicMinHeight(view: V, impl: AndroidView): Float = with(view) {
		// The height is measured at exactly the view's current width in pixels, so wrapping
		// content is measured as it will be laid out.
		impl.measure(
			MeasureSpec.makeMeasureSpec(
				when (width) {
					Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
					Float.POSITIVE_INFINITY -> Int.MAX_VALUE
					else -> (width * screenDensityFactor).roundToInt()
				},
				MeasureSpec.EXACTLY
			),
			MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
		)
		impl.measuredHeight / screenDensityFactor
	}

	protected abstract val androidContext : Context

	protected abstract fun initAndroidView(view: V): AndroidView

	protected abstract fun V.updateAndroidViewSelf(androidView: AndroidView)


}
